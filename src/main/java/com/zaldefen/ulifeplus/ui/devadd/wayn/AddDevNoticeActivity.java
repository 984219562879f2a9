/*
 * Shows a titled notice screen whose single next-step button opens the Wi-Fi or QR add screen,
 * chosen by the addType already stored in the shared AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;

public class AddDevNoticeActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_notice;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.camera_setting);
    }

    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        // An addType of 1 opens AddWifiActivityCM and 2 opens AddQrActivityCM. Any other value,
        // such as 3 for LAN, makes the click do nothing.
        switch (AddDeviceInfo.getInfo().addType) {
            case 1:
                openActivity(AddWifiActivityCM.class);
                break;
            case 2:
                openActivity(AddQrActivityCM.class);
                break;
        }
    }
}
