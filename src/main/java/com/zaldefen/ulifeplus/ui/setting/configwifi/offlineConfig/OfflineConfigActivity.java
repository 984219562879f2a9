/*
 * Collects the Wi-Fi name and password to hand to a device, then passes them to the presenter
 * through nextStep. Setup records how the device is to be added in SharedPreferences and swaps the
 * tip texts for some device types. Every SSID edit, every resume and every returned Wi-Fi pick
 * runs checkSSID, which enables the next button only for a non-empty name that passes the 5G rule.
 * The OfflineConfigContact.View methods fill the SSID and hints and choose the next screen. If GPS
 * location is off on start, confirming the prompt closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellVoiceActivity;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import ulife.zaldefen.com.loglib.dbg;

public class OfflineConfigActivity extends BaseActivity<OfflineConfigPresenter> implements OfflineConfigContact.View {
    /**
     * Puts the device id under EXTRA_DEVICE_ID. getIntentExtras below reads nothing itself; the
     * screen takes the id from mPresenter.mDeviceId.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, OfflineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.offline_edit_ssid)
    EditText mOfflineEditSsid;
    @BindView(R.id.ll_offline_ssid)
    LinearLayout mLlOfflineSsid;
    @BindView(R.id.offline_edit_psw)
    EditText mOfflineEditPsw;
    @BindView(R.id.ll_offline_edit_psw)
    LinearLayout mLlOfflineEditPsw;
    @BindView(R.id.btn_offline)
    Button mBtnOffline;

    @BindView(R.id.txt_offline_5g)
    TextView mTvOffline5G;
    @BindView(R.id.txt_phone_traffic)
    TextView mTvPhoneTraffic;
    @BindView(R.id.txt_offline_config_tip1)
    TextView mTxtOfflineConfigTip1;
    @BindView(R.id.txt_offline_config_tip2)
    TextView mTxtOfflineConfigTip2;
    @BindView(R.id.txt_offline_config_tip3)
    TextView mTxtOfflineConfigTip3;
    @BindView(R.id.image_offline_config)
    ImageView mImageOfflineConfig;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    //密码是否可见标记
    boolean isShwoPsw = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void getIntentExtras(Intent intent) {}

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.offline_title);
        mOfflineEditPsw.requestFocus();//打开时获得焦点

        // device is used below without a null check, so the presenter's id must resolve to a
        // device known to DeviceManager.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        AddDeviceInfo.getInfo().devUid = mPresenter.mDeviceId;
        //未保存添加方式时，根据二维码类型决定
        if (SharedPreferencesUtil.getInt("ADD_TYPE" + AddDeviceInfo.getInfo().devUid, -1) == -1) {
            // The default is written only when nothing is stored yet. For example, qrCodeType 1
            // stores 8 and any other qrCodeType stores 2. The key is "ADD_TYPE" plus the device
            // uid, so each device keeps its own value.
            int type = device.qrCodeType == 1 ? 8 : 2;
            SharedPreferencesUtil.putInt("ADD_TYPE" + AddDeviceInfo.getInfo().devUid, type);
        }
        // Runs after the default step and overwrites the stored value with 8 when userType is 31,
        // even a value saved earlier.
        if (UlifeplusApp.userType == 31) {
            SharedPreferencesUtil.putInt("ADD_TYPE" + AddDeviceInfo.getInfo().devUid, 8);
        }
        // Device types 6 and 8 get three replaced tips and a different image; every other type
        // only replaces the second tip.
        if (device.deviceType != 6 && device.deviceType != 8) {
            mTxtOfflineConfigTip2.setText(R.string.config_offline_wifi_tip3_en);
        } else {
            mTxtOfflineConfigTip1.setText(R.string.doorbell_tip5);
            mTxtOfflineConfigTip2.setText(R.string.doorbell_offline_wifi_tip3);
            mTxtOfflineConfigTip3.setText(R.string.doorbell_offline_wifi_tip4);
            mImageOfflineConfig.setBackground(getResources().getDrawable(R.drawable.gif_device_5103zm_s2));
        }
        mOfflineEditSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every change, including setText from setSSID and onActivityResult, so
                // programmatic fills also re-check the button.
                checkSSID(mOfflineEditSsid.getText().toString());
            }
        });
    }

    /**
     * 判断ssid是否可用，并更新下一步按钮和5G提示.
     */
    public void checkSSID(String ssid) {
        // An empty SSID disables the button but leaves the 5G hint in whatever state it was.
        if (TextUtils.isEmpty(ssid)) {
            mBtnOffline.setEnabled(false);
        } else {
            // Puts the cursor after the last character, so text filled in by setText is ready for
            // further typing.
            mOfflineEditSsid.setSelection(ssid.length());
            // When smartWifiModule is 19, the 5G rule below is skipped and any non-empty name
            // enables the button.
            boolean isSmartLink = AddDeviceInfo.getInfo().smartWifiModule == 19;
            // The contains test is case-sensitive. "Office_5G" is blocked, while "office_5g"
            // passes it and then depends only on WifiUtils.isWifi5G.
            if (!isSmartLink && (ssid.contains("5G") || WifiUtils.isWifi5G(this))) {
                mBtnOffline.setEnabled(false);
                mTvOffline5G.setVisibility(View.VISIBLE);
            } else {
                mBtnOffline.setEnabled(true);
                // INVISIBLE keeps the hint's space in the layout, unlike the GONE used in setSSID.
                mTvOffline5G.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first one.
        PermissionUtil.showPermissionTip(this);
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location still counts as off here.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Two prompts are built when GPS is off, and confirming either one finishes the
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.location_permission_tip);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
            Utils.showDialog(this, getString(R.string.logout_notice)
                    , getString(R.string.location_permission_tip)
                    , getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes Wi-Fi info each time the screen comes back, for example after the system Wi-Fi
        // settings opened by iv_wifi_change.
        mPresenter.initWifiInfo();
        // The password is masked again and isShwoPsw reset on every resume, so the eye icon and
        // the flag always start in the hidden state together.
        mOfflineEditPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyePsw.setImageResource(R.drawable.icon_hide);
        isShwoPsw = false;
        // Re-checks with the current text because the phone's Wi-Fi may have changed while the
        // screen was away.
        checkSSID(mOfflineEditSsid.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 42 with RESULT_OK is handled. data must then carry a ScanResult under
        // CompanionDeviceManager.EXTRA_DEVICE.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            ScanResult deviceToBeNamed = data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
            dbg.d("wifiselectactivity", deviceToBeNamed.SSID);
            String ssid = SharedPreferencesUtil.getString("savessid", "");
            String psw = SharedPreferencesUtil.getString("savepsw", "");
            mOfflineEditSsid.setText(deviceToBeNamed.SSID);
            // For example, if "savessid" holds "Home" and "Home" is picked, the saved "savepsw" is
            // filled in. Picking "Cafe" empties the password instead.
            if (TextUtils.equals(ssid, deviceToBeNamed.SSID)) {
                mOfflineEditPsw.setText(psw);
                // savepsw defaults to "", so an empty saved password places the cursor at 0;
                // otherwise it goes to the end.
                mOfflineEditPsw.setSelection(TextUtils.isEmpty(psw) ? 0 : psw.length());
            } else {
                mOfflineEditPsw.setText("");
            }
        }
    }


    @OnClick({R.id.offline_edit_psw, R.id.btn_offline, R.id.iv_wifi_change, R.id.eye_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_change:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_offline:
                // Both values are trimmed before the presenter sees them, so leading or trailing
                // spaces in a name or password are dropped.
                String ssid = mOfflineEditSsid.getText().toString().trim();
                String psw = mOfflineEditPsw.getText().toString().trim();
                mPresenter.nextStep(ssid, psw);
                break;
            case R.id.eye_psw:
                if (!isShwoPsw) {
                    //显示密码
                    mOfflineEditPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Both branches refocus the field and move the cursor to the end, so typing
                    // continues after the last character whichever way the mask was switched.
                    mOfflineEditPsw.requestFocus();
                    mOfflineEditPsw.setSelection(mOfflineEditPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_display);
                } else {
                    //隐藏密码
                    mOfflineEditPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOfflineEditPsw.requestFocus();
                    mOfflineEditPsw.setSelection(mOfflineEditPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_hide);
                }
                isShwoPsw = !isShwoPsw;//取反
                break;
        }
    }

    @Override
    public void setSSID(String ssid, boolean is5G) {
        // setText fires the watcher, so checkSSID runs first. The next line then decides the 5G
        // hint, which means is5G overrides whatever checkSSID chose for it.
        mOfflineEditSsid.setText(ssid);
        mTvOffline5G.setVisibility(is5G ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneTraffic(boolean isPhoneTraffic) {
        mTvPhoneTraffic.setVisibility(isPhoneTraffic ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleConfigVoice() {
        String ssid = mOfflineEditSsid.getText().toString();
        String psw = mOfflineEditPsw.getText().toString();
        // Counts the untrimmed field text. A 21-character name or password shows wifi_too_long and
        // stays on this screen, while exactly 20 passes.
        if (ssid.length() > 20 || psw.length() > 20) {
            showToast(R.string.wifi_too_long);
            return;
        }
        readyGo(AddBellVoiceActivity.class);
    }

    @Override
    public void handleConfigQr() {
        // This path has no length check.
        readyGo(QrActivityCM.class);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads on any permission result, granted or not, so the SSID can appear as soon as a
        // needed permission is given.
        mPresenter.initWifiInfo();
    }
}
