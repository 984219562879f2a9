/*
 * Guides the user through sending Wi-Fi settings to a device over the device's own hotspot, as a
 * page flow tracked in currentPage: reset the device, confirm it restarted, enter the router SSID
 * and password, then join the device hotspot. onClick moves forward and back() moves one step
 * back, each time switching which of the three layout blocks is visible. With IS_APADD set, the
 * flow opens at the hotspot step and confirming hands off to AddApActivityCM. Otherwise,
 * confirming runs connectToDevice on a pool thread, which joins the hotspot, finds the device on
 * the LAN, sends it the Wi-Fi details and rejoins the router. Results return to the UI thread
 * through connectDeviceHandler, and the AddDeviceInfo singleton carries shared state.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.LanScanUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import java.util.Arrays;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class APResetWifiActivity extends BaseActivity {


    @BindView(R.id.rl_wifi_setting)
    RelativeLayout mRlWifiSetting;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.rl_reset)
    RelativeLayout mRlReset;
    @BindView(R.id.tv_light_tip)
    TextView mTvLightTip;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.tv_device_ap)
    TextView mTvDeviceAp;
    @BindView(R.id.rl_connect_device_ap)
    RelativeLayout mRlConnectDeviceAp;
    @BindView(R.id.iv_router_tip)
    ImageView mIvRouterTip;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.btn_wifi_info_next)
    Button mBtnWifiInfoNext;

    /**
     * Page steps; back() walks them in reverse, CONNECT_DEVICE to INPUT_WIFI to RESET_DEVICE_DONE
     * to RESET_DEVICE, and finishes the activity from RESET_DEVICE.
     */
    final int RESET_DEVICE = 0, RESET_DEVICE_DONE = 1, INPUT_WIFI = 2, CONNECT_DEVICE = 3;

    int currentPage = RESET_DEVICE;
    boolean isShwoPsw = false;
    // 是否继续连接设备AP和搜索设备
    boolean isCanSearch = true;

    /**
     * Both are created inside connectToDevice on the worker thread; connectCurrentWifi uses
     * mWifiConnect and so depends on connectToDevice having run first.
     */
    WifiManager mWifiManager;

    WifiConnect mWifiConnect;


    /**
     * Hotspot name built by setDeviceSSID; it stays null if no device id was available and becomes
     * "" for an id of unsupported length, and it is used both for joining and in the result
     * dialogs.
     */
    String apSSID;
    boolean isAPAdd = false;

    /**
     * Extra IS_APADD is read back in getIntentExtras; when absent it defaults to false.
     */
    public static void startActivity(Activity context, boolean isAPAdd) {
        Intent intent = new Intent(context, APResetWifiActivity.class);
        intent.putExtra("IS_APADD", isAPAdd);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent bundle) {
        isAPAdd = bundle.getBooleanExtra("IS_APADD", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_reset_wifi;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.reset_wifi);
        // The starting layout shows only the reset block, with the password field masked.
        mRlReset.setVisibility(View.VISIBLE);
        mRlWifiSetting.setVisibility(View.GONE);
        mRlConnectDeviceAp.setVisibility(View.GONE);
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtWifiPsw.requestFocus();

        // In this mode the hotspot block is shown directly but currentPage stays RESET_DEVICE, so
        // a back press finishes the activity instead of returning to the Wi-Fi form.
        if (isAPAdd) {
            setDeviceSSID();
            mRlConnectDeviceAp.setVisibility(View.VISIBLE);
            mRlReset.setVisibility(View.GONE);
            setTitles(R.string.connect_to_device);
        }
    }

    @OnClick({R.id.back_img, R.id.btn_next, R.id.eye_psw, R.id.btn_wifi_info_next, R.id.tv_wifi_change, R.id.btn_connect_device_ap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: // 返回
                back();
                break;
            case R.id.btn_next:
                // The first press only changes the tip, the animation and the button label; a
                // second press checks the network before leaving this page.
                if (currentPage == RESET_DEVICE) { // 显示灯闪烁的gif
                    mTvLightTip.setText(R.string.indicator_flashing_device_starting);
                    Glide.with(this).load(R.drawable.light_flashes).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvLight);
                    mBtnNext.setText(R.string.device_completed);
                    currentPage = RESET_DEVICE_DONE;
                } else if (currentPage == RESET_DEVICE_DONE) { // 向设备发送wifi信息
                    // The page advances only when the phone is on Wi-Fi, so setWifiSsid can
                    // prefill the current SSID; otherwise the user is offered Wi-Fi settings and
                    // currentPage does not change.
                    if (NetUtil.getNetWorkState(this) == ConnectivityManager.TYPE_WIFI) {
                        mRlWifiSetting.setVisibility(View.VISIBLE);
                        mRlReset.setVisibility(View.GONE);
                        mIvRouterTip.setImageResource(R.drawable.pic_router_device_phone);
                        setWifiSsid();
                        DialogUtil.showDrawableTipDialog(this, getString(R.string.no_shielding_between), R.drawable.pic_local_area_network_s1);

                        setTitles(R.string.send_wifi_to_device);
                        currentPage = INPUT_WIFI;
                    } else {
                        DialogUtil.showConfirmDialog(this, "", getString(R.string.connect_wifi_first), getString(R.string.to_connect), new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case R.id.eye_psw: // 眼睛
                if (!isShwoPsw) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    // Switching the transformation method resets the cursor, so it is moved back
                    // to the end of the text.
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
            case R.id.btn_wifi_info_next: // 填写下一步操作
                // The values are written to the shared AddDeviceInfo before the empty check, and
                // connectToDevice and connectCurrentWifi later read them from there.
                AddDeviceInfo.getInfo().ssid = mEtWifiSsid.getText().toString();
                AddDeviceInfo.getInfo().wifiPsw = (mEtWifiPsw.getText().toString());

                if (TextUtils.isEmpty(AddDeviceInfo.getInfo().ssid)) {
                    showToast(R.string.hint_config_wifi_edit);
                    return;
                }

                // Checked stores the pair that setWifiSsid and onActivityResult compare against
                // later; unchecked overwrites both with "", so no saved SSID can match a real
                // network.
                if (mCheckBoxRempsw.isChecked()) {
                    SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                    SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                } else {
                    SharedPreferencesUtil.putString("savessid", "");
                    SharedPreferencesUtil.putString("savepsw", "");
                }
                mRlConnectDeviceAp.setVisibility(View.VISIBLE);
                mRlWifiSetting.setVisibility(View.GONE);
                setTitles(R.string.connect_to_device);
                setDeviceSSID();
                currentPage = CONNECT_DEVICE;  // 连接设备ap
                break;
            case R.id.tv_wifi_change: // 跳转wifi设置界面
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.btn_connect_device_ap: // 连接设备ap
                String confirmContent = getString(R.string.confirm_join_device);
                if (UlifeplusApp.userType == 25) {
                    confirmContent = getString(R.string.join_wifi);
                }
                // apSSID fills the placeholder in the chosen message; the message text depends on
                // the value of UlifeplusApp.userType.
                DialogUtil.showConfirmDialog(APResetWifiActivity.this, String.format(confirmContent, apSSID), "", getString(R.string.join), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // In AP-add mode the next screen takes over; otherwise the loading
                        // indicator shown here is dismissed by connectDeviceHandler once
                        // connectToDevice reports a result.
                        if (isAPAdd) {
                            readyGo(AddApActivityCM.class);
                        } else {
                            showLoaing();
                            connectToDevice();
                        }


                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void connectToDevice() {

        // All work runs on the pool thread because it blocks for many seconds in sleeps and
        // synchronous LAN calls.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {

                //取消长连接
                LanDevice mLanDevice = AddDeviceInfo.getInfo().mLanDevice;
                // Any LAN connection left from before is released and cleared, so the null check
                // after the search reflects only this run.
                if (mLanDevice != null) {
                    mLanDevice.getConnection().releaseSyn();
                    AddDeviceInfo.getInfo().mLanDevice = null;
                }

                mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mWifiConnect = new WifiConnect(mWifiManager);

                // Up to three attempts that alternate between connect and connectCreateWifi:
                // attempt 1 uses connect, 2 uses connectCreateWifi, 3 uses connect. Each waits 6 s
                // and then compares the current SSID, so a full failure takes about 18 s. The loop
                // stops early once isCanSearch turns false in onDestroy.
                int connectApCount = 3;
                boolean isConnectSuccess = false;
                boolean isConnectCreate = false;
                while (connectApCount > 0 && isCanSearch) {
                    connectApCount--;
                    boolean hasChange = false;
                    if (isConnectCreate) {
                        hasChange = mWifiConnect.connectCreateWifi(apSSID, "", WifiConnect.WifiCipherType.WIFICIPHER_NOPASS);
                        isConnectCreate = false;
                    } else {
                        hasChange = mWifiConnect.connect(apSSID, "", WifiConnect.WifiCipherType.WIFICIPHER_NOPASS);
                        isConnectCreate = true;
                    }
                    SystemClock.sleep(6000);
                    String currentWifi = WifiConnect.getCurrentSSid(APResetWifiActivity.this);
                    dbg.E("APResetWifiActivity", "current wifi=" + currentWifi + ",hasChange=" + hasChange);
                    if (TextUtils.equals(apSSID, currentWifi)) {
                        isConnectSuccess = true;
                        break;
                    }
                }
                if (!isConnectSuccess) { // 连接设备热点失败
                    sendMessage(false);
                    return;
                }

                AddDeviceInfo.getInfo().apSSID = apSSID;
                // The multicast lock is held only around the LAN search and is released right
                // after the loop.
                LanScanUtil.acquireMulticastLock(APResetWifiActivity.this);
                // Up to three searches, each given a 2000 timeout; a device whose szDevID equals
                // the stored devUid is saved, and setting count to 0 ends the outer loop after the
                // inner break.
                int count = 3;
                while (count > 0 && isCanSearch) {
                    count--;
                    List deviceList = LanConnection.searchLanDevice(DevType.ALL, 2000);
                    dbg.E("APResetWifiActivity", "deviceList=" + Arrays.toString(deviceList.toArray()));
                    String addDevId = AddDeviceInfo.getInfo().devUid;
                    dbg.E("APResetWifiActivity", "addDevId=" + addDevId);
                    for (Object obj : deviceList) {
                        LanDevice tmpDevice = (LanDevice) obj;
                        dbg.E("APResetWifiActivity", "devid=" + tmpDevice.szDevID + "::" + addDevId);
                        if (TextUtils.equals(tmpDevice.szDevID, addDevId)) {
                            AddDeviceInfo.getInfo().mLanDevice = tmpDevice;
                            AddDeviceInfo.getInfo().devUid = tmpDevice.szDevID;
                            count = 0;
                            break;
                        }
                    }
                }
                LanScanUtil.releaseMulticastLock();
                // This checks the shared field, which the search above sets when the device is found.
                if (AddDeviceInfo.getInfo().mLanDevice == null) {  // 局域网没有搜到设备
                    sendMessage(false);
                    return;
                }

                LanConnection devConn = AddDeviceInfo.getInfo().mLanDevice.getConnection();
                // Up to three send attempts; true is posted on the first success, and false is
                // posted only after the third attempt fails, so exactly one result is posted from
                // this loop.
                int setWifiCount = 3;
                while (setWifiCount > 0) {
                    setWifiCount --;
                    boolean isSetOk = devConn.setDeviceWifiSyn(AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw, 1);
                    if (isSetOk) {
                        sendMessage(true);
                        break;
                    }
                    if (setWifiCount == 0) {
                        sendMessage(false);
                    }
                }
                // 重新连接填写的wifi
                connectCurrentWifi();
            }
        });
    }

    /**
     * Tries up to three times, waiting 3 s each time, to rejoin the SSID entered in the form, and
     * stops early once the activity is finishing. Success needs both a reported change and a
     * matching current SSID. connectToDevice ignores the returned value, so the user sees only the
     * earlier hotspot result.
     */
    public boolean connectCurrentWifi() {
        int connTimes = 3;
        boolean isSuccess = false;
        while (connTimes > 0 && (!isFinishing())) {
            connTimes--;
            boolean hasChange = mWifiConnect.connect(AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw,
                    WifiConnect.getCipherType(this, AddDeviceInfo.getInfo().ssid));
            SystemClock.sleep(3000);
            String currentWifi = WifiConnect.getCurrentSSid(this);
            dbg.E("AddDoorbellWifiScanPresenter", "setWifi_change current wifi=" + currentWifi + ",hasChange=" + hasChange);
            if (hasChange) {
                if (TextUtils.equals(currentWifi, AddDeviceInfo.getInfo().ssid)) {
                    isSuccess = true;
                    break;
                }
            }
        }
        return isSuccess;
    }

    public void sendMessage(boolean isJoin) {
        // Results arriving after destruction are dropped; the boolean travels boxed in Message.obj
        // and is unboxed in the handler.
        if (isDestroyed()) {
            return;
        }
        Message message = new Message();
        message.obj = isJoin;
        connectDeviceHandler.sendMessage(message);
    }
    /**
     * Created during activity construction with no Looper argument, so it binds to the
     * constructing thread's looper; this is how results from the pool thread reach the UI thread.
     */
    Handler connectDeviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked again because the message can be delivered after the activity was destroyed,
            // even though sendMessage already checked.
            if (isDestroyed()) {
                return;
            }
            dismissLoading();
            boolean isJoin = (boolean) msg.obj;
            if (isJoin) { // 加入设备热点成功
                String sucDialogContent = getString(R.string.joined_the_network) + "\n\"" + apSSID + "\"";
                DialogUtil.showTipDialog(APResetWifiActivity.this, sucDialogContent, "");

            } else {  // 加入设备热点失败
                String failDialogContent = getString(R.string.unable_join_network) + "\n\"" + apSSID + "\"";
                DialogUtil.showTipDialog(APResetWifiActivity.this, failDialogContent, "");
            }
        }
    };

    /**
     * 设备热点
     */
    public void setDeviceSSID() {
        // Example: a 24-character id "ABCDEFGH1234567890123456" keeps characters 8 to 23 and gives
        // "GOS-1234567890123456". An id of 15 or fewer characters is prefixed whole. Lengths 16 to
        // 23 show a toast and leave apSSID as "". An empty id returns early and changes nothing.
        String tempDeviceId = AddDeviceInfo.getInfo().devUid;
        if (TextUtils.isEmpty(tempDeviceId)) {
            return;
        }
        String cuttingDeviceId = "";
        if (tempDeviceId.length() >= 24) {
            cuttingDeviceId = tempDeviceId.substring(8, 24);
            cuttingDeviceId = "GOS-" + cuttingDeviceId;
        } else if (tempDeviceId.length() <= 15) {
            cuttingDeviceId = "GOS-" + tempDeviceId;
        } else {
            ToastUtil.showToast(this, R.string.wrong_id_length, Toast.LENGTH_LONG);
        }
        mTvDeviceAp.setText(cuttingDeviceId);
        apSSID = cuttingDeviceId;
    }


    public void setWifiSsid() {
        // Off Wi-Fi only the SSID field is cleared; the password field and checkbox keep their
        // values.
        if (NetUtil.getNetWorkState(this) != ConnectivityManager.TYPE_WIFI) {
            mEtWifiSsid.setText(null);
            return;
        }
        String tempSsid = WifiConnect.getCurrentSSid(this);
        // An SSID containing "unknown" is not shown, but it is still compared with the saved SSID
        // below.
        if (!TextUtils.isEmpty(tempSsid) && !tempSsid.contains("unknown")) {
            mEtWifiSsid.setText(tempSsid);
        }
        // 填写过wifi信息
        String savedSsid = SharedPreferencesUtil.getString("savessid", "");
        String savedPsw = SharedPreferencesUtil.getString("savepsw", "");
        // The saved password is restored only when the saved SSID equals the phone's current SSID;
        // it is then masked and the checkbox is ticked to match.
        if (TextUtils.equals(savedSsid, tempSsid)) {
            mEtWifiPsw.setText(savedPsw);
            mEtWifiPsw.setSelection(TextUtils.isEmpty(savedPsw) ? 0 : savedPsw.length());
            mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyePsw.setImageResource(R.drawable.icon_eyes_close);
            isShwoPsw = false;
            mEtWifiPsw.requestFocus();
            mCheckBoxRempsw.setChecked(true);
        } else {
            mEtWifiPsw.setText("");
            mCheckBoxRempsw.setChecked(false);
        }
    }

    /**
     * Enables the next button only for a non-empty SSID. Unless smartWifiModule is 19, it also
     * disables the button when the name contains "5G" or WifiUtils reports a 5G link; for example,
     * "Home_5G" disables it when the module value is anything other than 19.
     */
    public void checkSSID(String mSSID) {

        if (TextUtils.isEmpty(mSSID)) {
            mBtnWifiInfoNext.setEnabled(false);
            return;
        }

        boolean isWifi5G = false;
        if (AddDeviceInfo.getInfo().smartWifiModule == 19) {
            isWifi5G = true;
        }


        if (!isWifi5G) {
            if (mSSID.contains("5G") || WifiUtils.isWifi5G(this)) {
                mBtnWifiInfoNext.setEnabled(false);
                return;
            }
        }

        mBtnWifiInfoNext.setEnabled(true);
    }


    /**
     * Goes back one step and restores that page's visible block and title; from RESET_DEVICE_DONE
     * it puts back the original tip, image and button label.
     */
    public void back() {
        if (currentPage == RESET_DEVICE) {
            finish();
        } else if (currentPage == INPUT_WIFI) { // 返回到重置设备
            setTitles(R.string.reset_wifi);
            mRlWifiSetting.setVisibility(View.GONE);
            mRlReset.setVisibility(View.VISIBLE);
            currentPage = RESET_DEVICE_DONE;
        } else if (currentPage == CONNECT_DEVICE) { // 填写wifi
            setTitles(R.string.send_wifi_to_device);
            mRlConnectDeviceAp.setVisibility(View.GONE);
            mRlWifiSetting.setVisibility(View.VISIBLE);
            currentPage = INPUT_WIFI;
        } else if (currentPage == RESET_DEVICE_DONE) {
            mTvLightTip.setText(R.string.reset_tip);
            mIvLight.setImageResource(R.drawable.icon_set);
            mBtnNext.setText(R.string.next_step);
            currentPage = RESET_DEVICE;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PermissionUtil.showPermissionTip(this);
        // On Android 7.0 and later, a disabled GPS provider brings up a dialog whose only button
        // closes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0提示打开GPS服务
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.logout_notice);
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        APResetWifiActivity.this.finish();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the SSID field refreshes after the user comes back from the
        // system Wi-Fi settings.
        setWifiSsid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 42 with RESULT_OK; the ScanResult is read from the
        // companion-device extra, and its SSID fills the form, restoring the saved password when
        // the saved SSID matches.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            ScanResult scanResult = data.getParcelableExtra("android.companion.extra.DEVICE");
            String ssid = scanResult.SSID;
            dbg.d("wifiselectactivity", ssid);
            String savedSsid = SharedPreferencesUtil.getString("savessid", "");
            String savedPsw = SharedPreferencesUtil.getString("savepsw", "");
            mEtWifiSsid.setText(ssid);
            if (TextUtils.equals(savedSsid, ssid)) {
                mEtWifiPsw.setText(savedPsw);
                mEtWifiPsw.setSelection(TextUtils.isEmpty(savedPsw) ? 0 : savedPsw.length());
                mCheckBoxRempsw.setChecked(true);
            } else {
                mEtWifiPsw.setText("");
                mCheckBoxRempsw.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The connectToDevice loops check this flag only at the start of each attempt, so a
        // running attempt still finishes; the Wi-Fi send loop does not check it.
        isCanSearch = false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes the SSID after any permission result, since reading the current SSID can
        // depend on the permissions granted.
        setWifiSsid();
    }
}
