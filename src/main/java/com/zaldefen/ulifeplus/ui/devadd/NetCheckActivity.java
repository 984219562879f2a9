package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Network check, opened when login or sign-in fails with a network error (-101, -105) and from the
 * help dialogs of the add-device screens (type 2). It shows whether the phone has a connection and
 * of which kind, checks again on request and opens the phone's network settings.
 */
public class NetCheckActivity extends BaseActivity {
    public static final String EXTRA_CHECK_TYPE = "EXTRA_CHECK_TYPE";
    /** opened from a login or account screen */
    public static final int TYPE_ACCOUNT = 1;
    /** opened from an add-device screen: the device is added over the phone's Wi-Fi */
    public static final int TYPE_ADD_DEVICE = 2;

    private int mType = TYPE_ACCOUNT;
    private TextView mTvState;
    private TextView mTvTip;

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, NetCheckActivity.class);
        intent.putExtra(EXTRA_CHECK_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mType = intent.getIntExtra(EXTRA_CHECK_TYPE, TYPE_ACCOUNT);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.netcheck_title);
        mTvState = findViewById(R.id.tv_net_state);
        mTvTip = findViewById(R.id.tv_net_tip);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.back_img) {
                    onBackPressed();
                } else if (id == R.id.btn_check_again) {
                    checkNetwork();
                } else if (id == R.id.btn_net_settings) {
                    startActivity(new Intent(mType == TYPE_ADD_DEVICE ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        };
        findViewById(R.id.back_img).setOnClickListener(listener);
        findViewById(R.id.btn_check_again).setOnClickListener(listener);
        findViewById(R.id.btn_net_settings).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again whenever the user comes back, e.g. from the network settings.
        checkNetwork();
    }

    private void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mTvState.setText(R.string.net_un_connect);
            mTvTip.setText(R.string.netcheck_nonet);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mTvState.setText(R.string.netcheck_connected);
            mTvTip.setText(R.string.netcheck_wifi);
        } else {
            mTvState.setText(R.string.netcheck_connected);
            // Adding a device needs the phone on the device's Wi-Fi, not on mobile data.
            mTvTip.setText(mType == TYPE_ADD_DEVICE ? R.string.g4_net_notice : R.string.netcheck_mobile);
        }
    }
}
