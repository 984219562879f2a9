/*
 * Lets the user pick one supported add method. Rows are made visible from the support flags in
 * AddDeviceInfo, and a tap writes the matching type code to addType and closes the screen so the
 * caller can read it.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class WaySelectActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rl_wifi)
    RelativeLayout mRlWifi;
    @BindView(R.id.rl_qr)
    RelativeLayout mRlQr;
    @BindView(R.id.rl_ap)
    RelativeLayout mRlAp;
    @BindView(R.id.rl_net)
    RelativeLayout mRlNet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_1_way_select;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_select_way);

        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // Rows are only switched on here, never hidden, so an unsupported row keeps the layout's
        // own visibility.
        if (info.isSupportWIFI)
            mRlWifi.setVisibility(View.VISIBLE);

        if (info.isSupportQR)
            mRlQr.setVisibility(View.VISIBLE);

        if (info.isSupportAP)
            mRlAp.setVisibility(View.VISIBLE);

        if (info.isSupportLAN)
            mRlNet.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_wifi, R.id.rl_qr, R.id.rl_ap, R.id.rl_net})
    public void onClick(View view) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // These codes match the rest of the add flow: Wi-Fi 1, QR 2, AP 7, LAN 3.
        switch (view.getId()) {
            case R.id.rl_wifi:
                info.addType = 1;
                break;
            case R.id.rl_qr:
                info.addType = 2;
                break;
            case R.id.rl_ap:
                info.addType = 7;
                break;
            case R.id.rl_net:
                info.addType = 3;
                break;
        }

        // Finishing hands control back to the caller, for example AddWayActivity, whose onResume
        // redraws from the new addType.
        finish();
    }
}
