/*
 * Walks the user through setting up a device by QR code, in five stages tracked by currentPage:
 * intro, reset device, reset done, Wi-Fi entry and QR display. Taps handled in onClick move
 * forward by swapping which RelativeLayout panel is visible. back() is shared by the back icon and
 * the system back key, and steps back exactly one stage per call. The Wi-Fi stage fills the SSID
 * from the current connection, plus any remembered SSID and password pair in shared preferences.
 * On submit it saves or clears that pair and passes SSID and password to initQRCode. That method
 * encodes them, sizes a square to the screen's smaller side and starts rendering;
 * onQRBitmapCreated later shows the bitmap.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.QRBitmapCreater;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 描述: 二维码配置设备
 */
public class QRCodeConfigActivity extends BaseActivity implements QRBitmapCreater.QRBitmapCallback {


    @BindView(R.id.rl_config)
    RelativeLayout mRlConfig;
    @BindView(R.id.rl_reset)
    RelativeLayout mRlReset;
    @BindView(R.id.rl_wifi_setting)
    RelativeLayout mRlWifiSetting;
    @BindView(R.id.rl_qrcode)
    RelativeLayout mRlQrcode;
    @BindView(R.id.iv_reset)
    ImageView mIvReset;
    @BindView(R.id.tv_light_tip)
    TextView mTvLightTip;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_wifi_info_next)
    Button mBtnWifiInfoNext;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    @BindView(R.id.tv_phone_traffic)
    TextView mTvPhoneTraffic;

    /**
     * Stage values for currentPage. onClick advances through them in order, and back() goes down
     * one at a time, with QRCODE_CONFIG finishing the activity.
     */
    final int QRCODE_CONFIG = 0;
    final int RESET_DEVICE = 1;
    final int RESET_EVICE_DONE = 2;
    final int INPUT_WIFI = 3;
    final int SHOW_QRCODE = 4;

    /**
     * Starts at QRCODE_CONFIG (0), matching initEventAndData, which shows only rl_config.
     */
    int currentPage = 0;
    /**
     * True while the password shows as plain text. It is toggled by eye_psw and set back to false
     * when a remembered password is filled in.
     */
    boolean isShwoPsw = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_config;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.qr_code_configuration);

        // rl_qrcode is not touched here, so its starting visibility comes from the layout.
        mRlConfig.setVisibility(View.VISIBLE);
        mRlReset.setVisibility(View.GONE);
        mRlWifiSetting.setVisibility(View.GONE);
    }


    @Override
    protected void onStart() {
        super.onStart();
        PermissionUtil.showPermissionTip(this);
        // On API 24 and up, this check runs on every onStart. If the GPS provider is off, it shows
        // a dialog whose only button closes the activity.
        if (Build.VERSION.SDK_INT >= 24) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            boolean locationStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!locationStatus) { //定位关闭
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.logout_notice);
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        QRCodeConfigActivity.this.finish();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tip shown by PermissionUtil.showPermissionTip in onStart.
        PermissionUtil.dismissTip();
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }


    /**
     * A network state of 0 shows the tv_phone_traffic notice and clears the SSID field, and -1
     * also clears the SSID. Any other value hides the notice, reads the current SSID and applies
     * the remembered password.
     */
    public void setWifiSsid() {
        int status = NetUtil.getNetWorkState(QRCodeConfigActivity.this);
        if (status == 0) {
            mTvPhoneTraffic.setVisibility(View.VISIBLE);
            mEtWifiSsid.setText(null);
        } else {
            mTvPhoneTraffic.setVisibility(View.GONE);
            if (status != -1) {
                String ssIDStr = WifiConnect.getCurrentSSid(QRCodeConfigActivity.this);
                // An empty SSID, or one containing "unknown", is not written, so the field keeps
                // whatever text it already had.
                if (!TextUtils.isEmpty(ssIDStr) && !ssIDStr.contains("unknown")) {
                    mEtWifiSsid.setText(ssIDStr);
                }

                // is has saved wifi password
                String saveSSID = SharedPreferencesUtil.getString("savessid", "");
                String savePassword = SharedPreferencesUtil.getString("savepsw", "");
                // The remembered SSID is compared with the SSID that was read, even if that SSID
                // was rejected above. On a match, the saved password goes in masked, the eye icon
                // resets to closed and the remember box is checked.
                if (TextUtils.equals(saveSSID, ssIDStr)) {
                    mEtWifiPsw.setText(savePassword);
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                    isShwoPsw = false;
                    mEtWifiPsw.requestFocus();
                    // The cursor goes to the end of the password, or to 0 when the password is
                    // empty.
                    mEtWifiPsw.setSelection(!TextUtils.isEmpty(savePassword) ? savePassword.length() : 0);
                    mCheckBoxRempsw.setChecked(true);
                } else {
                    mEtWifiPsw.setText("");
                    mCheckBoxRempsw.setChecked(false);
                }
            } else {
                mEtWifiSsid.setText(null);
            }
        }
    }

    // 5G wifi && module not support 5G
    public void checkSSID(String wifiSSID) {
        if (TextUtils.isEmpty(wifiSSID)) {
            mBtnWifiInfoNext.setEnabled(false);
            return;
        }

        // The next button is enabled when is5GPro is true (module value 19), or when the name
        // lacks "5G" and WifiUtils does not report 5G. For example, "Home_5G" disables it for any
        // other module value but enables it for 19. An empty SSID always disables it.
        boolean is5GPro = AddDeviceInfo.getInfo().smartWifiModule == 19;
        if (is5GPro || (!wifiSSID.contains("5G") && !WifiUtils.isWifi5G(QRCodeConfigActivity.this))) {
            mBtnWifiInfoNext.setEnabled(true);
        } else {
            mBtnWifiInfoNext.setEnabled(false);
        }
    }


    @OnClick({R.id.btn_begin_config, R.id.btn_next, R.id.btn_wifi_info_next, R.id.eye_psw, R.id.tv_wifi_change, R.id.back_img, R.id.btn_qr_code_next, R.id.tv_not_hear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_hear:
                DialogUtil.showTipDialog(QRCodeConfigActivity.this, getString(R.string.not_hear_sound_tip_title), getString(R.string.not_hear_sound_tip));
                break;
            case R.id.btn_qr_code_next:
                QRCodeConfigActivity.this.finish();
                break;
            case R.id.back_img:
                back();
                break;
            case R.id.tv_wifi_change:
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
                break;
            case R.id.btn_begin_config:
                //开始配置
                setTitles(R.string.reset_wifi);
                mRlConfig.setVisibility(View.GONE);
                mRlReset.setVisibility(View.VISIBLE);
                currentPage = RESET_DEVICE;
                break;
            // btn_next serves two stages. From RESET_DEVICE it shows the flashing GIF and relabels
            // the button; from RESET_EVICE_DONE it swaps to the Wi-Fi panel. In any other stage it
            // does nothing.
            case R.id.btn_next:
                // 设备重置完成
                if (currentPage == RESET_DEVICE) {
                    mTvLightTip.setText(R.string.indicator_flashing_device_starting);
                    Glide.with(QRCodeConfigActivity.this).load(R.drawable.light_flashes).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvLight);
                    mBtnNext.setText(R.string.device_completed);
                    currentPage = RESET_EVICE_DONE;
                } else if (currentPage == RESET_EVICE_DONE) {
                    //重置完成
                    mRlWifiSetting.setVisibility(View.VISIBLE);
                    mRlReset.setVisibility(View.GONE);
                    setTitles(R.string.qr_code_configuration);
                    currentPage = INPUT_WIFI;
                }
                break;
            case R.id.btn_wifi_info_next:
                // 配置wifi
                String ssId = mEtWifiSsid.getText().toString();
                String psw = mEtWifiPsw.getText().toString();
                if (TextUtils.isEmpty(ssId)) {
                    showToast(R.string.hint_config_wifi_edit);
                    return;
                }
                //保存密码
                if (mCheckBoxRempsw.isChecked()) {
                    SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                    SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                } else {
                    SharedPreferencesUtil.putString("savessid", "");
                    SharedPreferencesUtil.putString("savepsw", "");
                }

                // The QR panel becomes visible before the bitmap exists; the image appears only
                // when onQRBitmapCreated runs.
                mRlWifiSetting.setVisibility(View.GONE);
                mRlQrcode.setVisibility(View.VISIBLE);
                initQRCode(ssId, psw);
                currentPage = SHOW_QRCODE;
                break;
            case R.id.eye_psw:
                // Each branch switches between plain and masked text, then moves the cursor to the
                // end so typing continues after the last character.
                if (!isShwoPsw) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_open);
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                }
                isShwoPsw = !isShwoPsw;
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the Wi-Fi settings screen opened by
        // tv_wifi_change picks up the newly joined network.
        setWifiSsid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 42 with RESULT_OK (-1) is handled. The chosen ScanResult's SSID fills
        // the field with the same remembered-password matching as setWifiSsid, but without
        // resetting the masking or the eye icon.
        if (requestCode == 42 && resultCode == -1) {
            ScanResult scanResult = data.getParcelableExtra("android.companion.extra.DEVICE");
            String selectedWifiSsid = scanResult.SSID;
            dbg.d("wifiselectactivity", selectedWifiSsid);

            String saveSSID = SharedPreferencesUtil.getString("savessid", "");
            String savePassword = SharedPreferencesUtil.getString("savepsw", "");
            mEtWifiSsid.setText(selectedWifiSsid);
            if (TextUtils.equals(saveSSID, selectedWifiSsid)) {
                mEtWifiPsw.setText(savePassword);
                mEtWifiPsw.setSelection(!TextUtils.isEmpty(savePassword) ? savePassword.length() : 0);
                mCheckBoxRempsw.setChecked(true);
            } else {
                mEtWifiPsw.setText("");
                mCheckBoxRempsw.setChecked(false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reverses one forward step per call. Going back from INPUT_WIFI shows the reset panel still
     * in its done state (GIF and "completed" label). Going back from SHOW_QRCODE returns to the
     * Wi-Fi panel with the typed values kept.
     */
    public void back() {
        switch (currentPage) {
            case QRCODE_CONFIG:
                finish();
                break;
            case RESET_DEVICE:
                setTitles(R.string.qr_code_configuration);
                mRlConfig.setVisibility(View.VISIBLE);
                mRlReset.setVisibility(View.GONE);
                currentPage = QRCODE_CONFIG;
                break;
            case RESET_EVICE_DONE:
                mTvLightTip.setText(R.string.reset_tip);
                mIvLight.setImageResource(R.drawable.icon_set);
                mBtnNext.setText(R.string.next_step);
                currentPage = RESET_DEVICE;
                break;
            case INPUT_WIFI:
                setTitles(R.string.reset_wifi);
                mRlWifiSetting.setVisibility(View.GONE);
                mRlReset.setVisibility(View.VISIBLE);
                currentPage = RESET_EVICE_DONE;
                break;
            case SHOW_QRCODE:
                mRlWifiSetting.setVisibility(View.VISIBLE);
                mRlQrcode.setVisibility(View.GONE);
                currentPage = INPUT_WIFI;
                break;
        }
    }

    public void initQRCode(String ssid, String psw) {
        // The first argument to QRCodec is passed empty; only SSID and password come from the
        // user.
        String qrCodeStr = QRCodec.getSmartCfgQRTextV1("", ssid, psw);
        int width;
        int height;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        int screenWidth;
        int screenHeight;
        int desiredWidth;
        int desiredHeight;


        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        desiredWidth = screenWidth;
        desiredHeight = screenHeight;
        // Both sides take the smaller screen dimension, so the code is square; for example, a
        // 1080×2340 display gives 1080×1080.
        width = Math.min(desiredWidth, desiredHeight);
        height = Math.min(desiredWidth, desiredHeight);
        // execute() starts rendering; the result comes back through onQRBitmapCreated on this
        // activity.
        QRBitmapCreater creator = new QRBitmapCreater(qrCodeStr, width, height, this);
        creator.execute();
    }


    @Override
    public void onQRBitmapCreated(Bitmap bitmap, boolean succeeded) {
        // The bitmap is shown whether or not succeeded is true.
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SSID and password fields are filled again once a permission answer arrives.
        setWifiSsid();
    }
}
