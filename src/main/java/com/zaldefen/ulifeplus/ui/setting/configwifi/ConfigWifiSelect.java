/*
 * Offers two ways to give a device new Wi-Fi settings and opens the matching screen. The device id
 * arrives through the intent built by startActivity and is kept in devID. It is then passed on
 * unchanged to whichever configuration screen the user taps.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig.OnlineConfigActivityCM;

public class ConfigWifiSelect extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;

    String devID;

    public static void startActivity(Activity activity, final String deviceID) {
        // Targets the CM class and uses startActivity, so no result comes back to the caller.
        Intent intent = new Intent(activity, ConfigWifiSelectCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        devID = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_select);
    }

    @OnClick({R.id.item_online, R.id.item_offline})
    public void onClick(View view) {
        // Only the two ids registered in @OnClick reach here; any other id falls through with
        // nothing done.
        switch (view.getId()) {
            case R.id.item_online:
                OnlineConfigActivityCM.startActivity(this, devID);
                break;
            case R.id.item_offline:
                // The offline path calls AddDeviceInfo.release() before opening a screen that
                // reads and writes AddDeviceInfo.getInfo(). The online path leaves that shared
                // info as it is.
                AddDeviceInfo.release();
                OfflineConfigActivityCM.startActivity(this, devID);
                break;
        }
    }

}
