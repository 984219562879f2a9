/*
 * Collects the Wi-Fi name and password to give a device during setup, then sends the user to the
 * pairing screen that matches the device's add type. On start it shows the policy dialog unless a
 * stored flag says it was read, then checks that location is on, and it finishes the screen if the
 * user declines either. A connectivity broadcast receiver, onResume and the permission callback
 * all refresh the SSID field from the phone's current network, and they refill the saved password
 * when that network matches the remembered one. Every edit of the SSID re-runs checkSSID, which
 * enables or disables the next-step button. That button copies the SSID, the password and the
 * phone's BSSID, IP and MAC into the shared AddDeviceInfo before navigating.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWiFiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellVoiceActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiAdmin;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

public class WifiSelectActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.ll_ssid)
    LinearLayout mLlSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.tv_5g_notice)
    TextView mTv5gNotice;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    @BindView(R.id.tv_phone_traffic)
    TextView mTvPhoneTraffic;
    /**
     * Tracks whether the password is shown as plain text; onResume resets it to false together
     * with the transformation and the eye icon so all three stay in step.
     */
    boolean isShwoPsw = false;
    /**
     * Kept so onDestroy can unregister it; it is set to null afterwards so a second call skips the
     * unregister.
     */
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Created in initEventAndData and only read when the next-step button is pressed.
     */
    WifiAdmin wifiAdmin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_select;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Until the stored flag is true, the policy dialog gates the screen: confirming continues
        // to the location check and cancelling closes the screen; this runs on every onStart, so
        // it also runs when returning from Wi-Fi settings.
        if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
            Utils.showPolicy(this, new Utils.OnPolicyListener() {
                @Override
                public void onConfirm() {
                    requestLocationTip();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            requestLocationTip();
        }
    }

    /**
     * Shows the permission tip, then on Android 7.0 and later checks the GPS provider; if it is
     * off, the dialog's only button dismisses it and finishes the activity, so setup cannot go on
     * with location disabled.
     */
    public void requestLocationTip(){
        PermissionUtil.showPermissionTip(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean flag = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!flag) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.logout_notice);
                dialog.setMessage(R.string.location_permission_tip);
                dialog.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTextTitle.setText(R.string.wifi_select);
        mTv5gNotice.setVisibility(View.VISIBLE);
        // Every connectivity change refreshes the SSID field, so a network switch made in system
        // settings updates the form; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setWifiSsid();
            }
        };
        registerReceiver(mBroadcastReceiver, filter);

        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // Shows the device's picture without writing it to Glide's disk cache.
        Glide.with(this).load(info.picRes2).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);
        wifiAdmin = new WifiAdmin(this);

        // Re-validates on every keystroke, so the next-step button and the 5G notice always follow
        // the typed SSID.
        mEtWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                checkSSID(mEtWifiSsid.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if(info.isDoorbell){
            mTv.setText(R.string.doorbell_tip5);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the network and masks the password again each time the screen returns to the
        // foreground, e.g. after the system Wi-Fi settings.
        setWifiSsid();
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyePsw.setImageResource(R.drawable.icon_hide);
        isShwoPsw = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering twice, which would throw.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @OnClick({R.id.eye_psw, R.id.btn_step_notice, R.id.iv_wifi_change, R.id.wifi_selecte_rem_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            // The network chosen there is picked up on return by the receiver or by onResume.
            case R.id.iv_wifi_change:
                Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent1);
                break;
            // The row toggles the checkbox so the whole label is tappable.
            case R.id.wifi_selecte_rem_psw:
                mCheckBoxRempsw.setChecked(!mCheckBoxRempsw.isChecked());
                break;
            case R.id.btn_step_notice:
                AddDeviceInfo info = AddDeviceInfo.getInfo();

                info.wifiPsw = mEtWifiPsw.getText().toString();

                // Ticking the checkbox stores both SSID and password; unticking overwrites only
                // the stored password and leaves the saved SSID as it was.
                if (mCheckBoxRempsw.isChecked()) {
                    SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                    SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                } else {
                    SharedPreferencesUtil.putString("savepsw", "");
                }
                wifiAdmin.getWifiInfo();
                // The SSID sent on is the typed text, while BSSID, IP and MAC come from the
                // phone's current connection through wifiAdmin.
                info.ssid = mEtWifiSsid.getText().toString();
                info.bssid = wifiAdmin.getBSSID();
                info.localIp = wifiAdmin.getIPAddress();
                info.phoneMac = wifiAdmin.getMacAddress();

                // addType picks the next screen: 7 also stores the connected SSID without quotes
                // before AddApActivityCM, 1 goes to AddWiFiActivityCM, 2 and 8 to QrActivityCM, 9
                // to AddBellVoiceActivity, and 5 chooses between voice and QR; any other value
                // stays on this screen.
                if (info.addType == 7) {
                    SharedPreferencesUtil.putString("SSID", WifiUtils.removeDoubleQuotes(wifiAdmin.getWifiInfo().getSSID()));
                    readyGo(AddApActivityCM.class);
                } else if (info.addType == 1) {
                    readyGo(AddWiFiActivityCM.class);
                } else if (info.addType == 2 || info.addType == 8) {
                    readyGo(QrActivityCM.class);
                } else if (info.addType == 9) {

                    // Voice pairing refuses an SSID or password longer than 20 characters; e.g. a
                    // 21-character password shows the toast and the user stays here.
                    if (info.ssid.length() > 20 || info.wifiPsw.length() > 20) {
                        showToast(R.string.wifi_too_long);
                    } else {
                        readyGo(AddBellVoiceActivity.class);
                    }

                } else if (info.addType == 5) {

                    // The add type saved for this device UID, or -1 when none was saved.
                    int bellType = SharedPreferencesUtil.getInt("ADD_TYPE" + AddDeviceInfo.getInfo().devUid, -1);

                    // Voice-pairing doorbells, or a failed earlier attempt (code 5103), take the voice flow
                    if (bellType == 9 || info.code == 5103) {

                        if (info.ssid.length() > 20 || info.wifiPsw.length() > 20) {
                            showToast(R.string.wifi_too_long);
                        } else {
                            readyGo(AddBellVoiceActivity.class);
                        }

                    } else {
                        readyGo(QrActivityCM.class);
                    }
                }


                break;
            case R.id.eye_psw:
                // Switches between plain and masked text, then puts focus and the caret at the end
                // of the password in either direction.
                if (!isShwoPsw) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_display);
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_hide);
                }
                isShwoPsw = !isShwoPsw;
                break;

        }
    }

    /**
     * Syncs the form with the phone's network: a NetUtil result of 0 shows the phone-traffic
     * notice and clears the SSID, -1 clears it without the notice, and any other value reads the
     * current SSID. It returns at once while the views are unbound, i.e. while mTvPhoneTraffic is
     * null.
     */
    public void setWifiSsid() {

        if(mTvPhoneTraffic==null){
            return;
        }

        int nettype = NetUtil.getNetWorkState(this);

        if (nettype == 0) {
            mTvPhoneTraffic.setVisibility(View.VISIBLE);
            mEtWifiSsid.setText(null);
            return;
        } else {
            mTvPhoneTraffic.setVisibility(View.GONE);
        }

        if (nettype == -1) {
            mEtWifiSsid.setText(null);
            return;
        }
        String ssid = WifiConnect.getCurrentSSid(this);
        // An empty SSID, or one containing "unknown", leaves the field as it was.
        if (!TextUtils.isEmpty(ssid) && !ssid.contains("unknown")) {
            mEtWifiSsid.setText(ssid);
            checkSSID(ssid);
        }


        String savessid = SharedPreferencesUtil.getString("savessid", "");
        String savewifipsw = SharedPreferencesUtil.getString("savepsw", "");
        // The saved password is refilled only when the saved SSID equals the live one; otherwise
        // the password is cleared and the checkbox unticked, so one network's password is not
        // filled in for another.
        if (TextUtils.equals(savessid, ssid)) {
            mEtWifiPsw.setText(savewifipsw);
            // Puts the caret after the refilled password, or at 0 when it is empty.
            mEtWifiPsw.setSelection(TextUtils.isEmpty(savewifipsw) ? 0 : savewifipsw.length());
            mCheckBoxRempsw.setChecked(true);
        } else {
            mEtWifiPsw.setText("");
            mCheckBoxRempsw.setChecked(false);

        }
    }

    /**
     * Enables the next-step button only for a non-empty SSID that either lacks "5G" or belongs to
     * module 0x13; e.g. "Home-5G" with any other module disables the button and shows the notice.
     * An empty SSID only disables the button and leaves the notice as it was.
     */
    public void checkSSID(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Keeps the caret at the end after text is set programmatically.
            mEtWifiSsid.setSelection(ssid.length());
        }else {
            mBtnStepNotice.setEnabled(false);
            return;
        }
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // Only this module accepts networks whose SSID contains "5G"
        boolean is5gWifiDeivce = info.smartWifiModule == 0x13;
        if (!is5gWifiDeivce && ssid.contains("5G")) {
            mBtnStepNotice.setEnabled(false);
            mTv5gNotice.setVisibility(View.VISIBLE);
        } else {
            mBtnStepNotice.setEnabled(true);
            mTv5gNotice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setWifiSsid();
        SharedPreferencesUtil.putBoolean("IS_FIRST_ADD_DEVICE",false);
    }
}
