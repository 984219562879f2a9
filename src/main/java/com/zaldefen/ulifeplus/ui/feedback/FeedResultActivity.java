/*
 * Shows the screen that follows a feedback submission; it reads no intent extras, supplies its
 * layout through getLayoutId, only sets the title in initEventAndData, and its one clickable view,
 * the back arrow, leaves through onBackPressed.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class FeedResultActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_result;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        this.textTitle.setText(getString(R.string.feedback_page_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only back_img is bound to this handler, so the id check always passes.
     */
    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_img) {
            onBackPressed();
        }
    }
}
