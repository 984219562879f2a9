package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * For the models that are added by their own QR code: shows where the model carries the code
 * (the model's first set-up picture) and, once the user has found it, opens the scanner.
 */
public class ConfirmQRCodeActivity extends BaseActivity {

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_qrcode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_device);
        ImageView pic = findViewById(R.id.iv_pic);
        pic.setImageResource(AddDeviceInfo.getInfo().picRes1);
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen model (AddDeviceInfo) stays for the scanner.
                readyGoFinish(ZxingCaptureActivity.class);
            }
        });
    }
}
