/*
 * Settings screen with a title, a back button and one item that opens the password change screen.
 * Clicks on both views go to one annotated method that switches on the clicked view's id, and the
 * base-class hooks supply the layout id and the title.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemView;

public class MineSettingActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.minesetting_miv_modifypsw)
    ItemView mMinesettingMivModifypsw;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Relies on mTextTitle already being bound when this hook runs; if it were still null this
        // line would throw.
        mTextTitle.setText(getString(R.string.string_setting));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back_img, R.id.minesetting_miv_modifypsw})
    public void onViewClicked(View view) {
        // Ids other than the two listed in the annotation fall through the switch without doing
        // anything.
        switch (view.getId()) {
            case R.id.back_img:
              onBackPressed();
                break;
            case R.id.minesetting_miv_modifypsw:
                readyGo(ModifyPswActivity.class);
                break;
        }
    }
}
