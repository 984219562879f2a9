/*
 * Picker that opens for a result with the current detection type, marks that choice, and returns
 * the tapped type under "DETECT_TYPE" with RESULT_OK before closing. Type 1 belongs to the move
 * row and type 2 to the human row.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class DetectTypeActivity extends BaseActivity
{
    @BindView(R.id.item_type_move)
    ItemViewForSetting mItemTypeMove;
    @BindView(R.id.iv_human)
    ImageView          mIvHuman;
    /**
     * Defaults to 1 when the caller passes no extra.
     */
    int                type;

    public static void startActivityForResult(Activity activity, int type)
    {
        Intent intent = new Intent(activity, DetectTypeActivity.class);
        intent.putExtra("DETECT_TYPE", type);
        // Request code 0 is fixed, so the caller cannot tell this result apart from its other
        // code-0 requests.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_detect_type;
    }

    @Override
    protected void getIntentExtras(Intent intent)
    {
        type = intent.getIntExtra("DETECT_TYPE", 1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        setTitles(R.string.detection_of_type);
        // Only the row matching the current type shows its marker.
        mItemTypeMove.setRightIvShow(type == 1);
        mIvHuman.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.item_type_move, R.id.ll_type_human})
    public void onClick(View view)
    {
        // Only two ids are bound to this handler, so every tap returns a type and closes the
        // picker.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.item_type_move:
                intent.putExtra("DETECT_TYPE", 1);
                break;
            case R.id.ll_type_human:
                intent.putExtra("DETECT_TYPE", 2);
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
