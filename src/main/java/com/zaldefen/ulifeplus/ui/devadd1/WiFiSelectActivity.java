/*
 * Lets the user confirm the phone's current Wi-Fi network and enter its password before device
 * setup continues. initViews fills the SSID through loadWifiInfo and then registers a connectivity
 * receiver, so the SSID and controls refresh whenever the network changes; onDestroy unregisters
 * it. Both loadWifiInfo and the password watcher feed updateWifiControls, which enables or
 * disables the password field and the next button. Network details and, on the next click, the
 * password are written into the shared AddDeviceInfo.getInfo() object, whose addType then picks
 * the next screen.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.NetworkUtils;
import com.zaldefen.ulifeplus.utils.SsidUtils;
import com.zaldefen.ulifeplus.utils.WifiInfoHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd1.qr.AddQrActivity1;
import com.zaldefen.ulifeplus.ui.devadd1.wifismart.AddWifiActivity1;

/**
 * 选择Wifi
 */
public class WiFiSelectActivity extends BaseActivity {
    /**
     * Registered in initViews and set back to null once unregistered in onDestroy, so that null
     * check stops a second unregisterReceiver call.
     */
    BroadcastReceiver receiver;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.tv_top)
    TextView mTvTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_1_wifi_select;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_setting_title);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reloading on each connectivity change keeps the SSID field and the stored
                // network details current when the user switches networks, for example after
                // coming back from the system Wi-Fi settings.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    loadWifiInfo();
                }
            }
        };

        // Called before registering the receiver so the screen shows the current network at once
        // instead of waiting for a broadcast.
        loadWifiInfo();
        registerReceiver(receiver, intentFilter);

        mEtWifiPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both values are read back from the views on every password edit, so the SSID
                // used is whatever loadWifiInfo last put in the SSID field.
                updateWifiControls(mEtWifiSsid.getText().toString().trim(), mEtWifiPsw.getText().toString().trim());
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_wifi_ssid, R.id.btn_step_notice, R.id.btn_yao_qiu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wifi_ssid: {
                // Sends the user to the system Wi-Fi settings; if they join another network there,
                // the connectivity receiver reloads the SSID when it changes.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            }
            case R.id.btn_step_notice: {
                // Stored trimmed, the same form that updateWifiControls length-checked. addType 1
                // opens AddWifiActivity1 and 2 opens AddQrActivity1; with any other value the
                // password is stored but the screen stays.
                AddDeviceInfo.getInfo().wifiPsw = mEtWifiPsw.getText().toString().trim();
                if (1 == AddDeviceInfo.getInfo().addType) {
                    openActivity(AddWifiActivity1.class);
                } else if (2 == AddDeviceInfo.getInfo().addType) {
                    openActivity(AddQrActivity1.class);
                }

                break;
            }
        }
    }

    //更新wiFi控价
    private void updateWifiControls(String ssid, String psw) {
        // Three cases: no SSID disables input with the normal hint; an SSID containing "5G"
        // disables input and shows a red notice; any other SSID enables the password field. The
        // "5G" test is a case-sensitive substring match, so "Home5Ghz" is blocked but "home5g" is
        // not.
        if (TextUtils.isEmpty(ssid)) {//wifi为空时
            mEtWifiPsw.setEnabled(false);
            mBtnStepNotice.setEnabled(false);
            mTvTop.setText(R.string.add_1_center_home_wifi_psw);
            mTvTop.setTextColor(getResources().getColor(R.color.textColor));
        } else if (ssid.contains("5G")) {//是5G wifi时
            mEtWifiPsw.setEnabled(false);
            mBtnStepNotice.setEnabled(false);
            mTvTop.setText(R.string.add_1_5g_notice);
            mTvTop.setTextColor(getResources().getColor(R.color.red));
        } else {//其它的wifi
            mEtWifiPsw.setEnabled(true);
            // The next button needs a password of 8 to 64 characters after trimming, e.g.
            // "abc1234" (7) keeps it disabled and "abc12345" (8) enables it.
            mBtnStepNotice.setEnabled(!TextUtils.isEmpty(psw) && psw.length() >= 8 && psw.length() <= 64);
            mTvTop.setText(R.string.add_1_center_home_wifi_psw);
            mTvTop.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /*加载wifi信息*/
    private void loadWifiInfo() {
        // Off Wi-Fi the SSID field is cleared and the button disabled directly, because the text
        // watcher is on the password field and clearing the SSID does not call updateWifiControls;
        // values already in AddDeviceInfo are left as they were.
        if (NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {//不是在wifi下的状态
            mEtWifiSsid.setText(null);
            mBtnStepNotice.setEnabled(false);
        } else {
            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(this);
            // With no Wi-Fi info nothing on screen or in AddDeviceInfo changes.
            if (null != wifiInfoHelper.getWifiInfo()) {
                // The formatted SSID is what gets stored, shown and passed to the 5G check.
                String ssid = SsidUtils.formatSsid(wifiInfoHelper.getWifiInfo().getSSID());
                AddDeviceInfo.getInfo().ssid = ssid;
                AddDeviceInfo.getInfo().bssid = wifiInfoHelper.getBssid();
                AddDeviceInfo.getInfo().localIp = wifiInfoHelper.getLocalIp();
                AddDeviceInfo.getInfo().phoneMac = wifiInfoHelper.getMacAddress();
                mEtWifiSsid.setText(ssid);
                updateWifiControls(ssid, mEtWifiPsw.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering twice, since the field is nulled right after.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
