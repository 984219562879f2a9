package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;

/**
 * First step of the doorbell's sound-wave Wi-Fi set-up (add type 9, or 5 when a bound doorbell
 * gets a new Wi-Fi): how to ready the doorbell, then on to the Wi-Fi entry. rl opens a tip for a
 * doorbell that does not get ready.
 */
public class AddBellNoticeActivity extends BaseActivity {

    TextView mTextTitle;

    private Dialog tipDialog;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(AddDeviceInfo.getInfo().addType == 5 ? R.string.reset_wifi : R.string.add_device);
        ImageView pic = findViewById(R.id.iv_pic);
        pic.setImageResource(AddDeviceInfo.getInfo().picRes1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                showTipDialog();
                break;
            case R.id.btn_step_notice:
                readyGo(WifiSelectActivity.class);
                break;
        }
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.Dialog_FS);
            View view = View.inflate(this, R.layout.layout_notice_bell, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.notice_);
            ((TextView) view.findViewById(R.id.dialog_msg)).setText(R.string.doorbell_tip3);
            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.setContentView(view);
        }
        tipDialog.show();
    }
}
