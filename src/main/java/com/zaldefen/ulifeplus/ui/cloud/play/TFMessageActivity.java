package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

/**
 * Base of the day-by-day event list (TFMessageActivityCM holds the screen). It ties the screen to
 * its presenter, keeps the cloud player view (shown in cloud mode in place of the live view) and
 * wires the title bar's back button.
 */
public abstract class TFMessageActivity extends BaseActivity<TFMessagePresenter> implements TFMessageContract.View {

    /** Cloud player surface (id videoView); bound by TFMessageActivityCM_ViewBinding. */
    GosCloudVideoView mVideoView;

    /**
     * The presenter reads the device id, channel and mode itself; subclasses read the rest.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        View back = findViewById(R.id.back_img);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
