/*
 * Adds a device through the access point it broadcasts. A background HandlerThread runs a chain of
 * blocking stages: find the device's AP in Wi-Fi scan results, join it, find the device on that
 * LAN by its UID, and send it the home Wi-Fi SSID and password. It then waits for the phone to
 * leave the device AP and asks the platform whether the device has registered. A main-looper
 * Handler turns stage outcomes, the three-minute timeout and failures into view updates, and
 * OnPlatformEvent carries on with an optional force-unbind and then the bind. The shared
 * scanStatus field acts as the stop flag: worker loops check it and stopScanLan changes it.
 * initScan must run before startScan, stopScanLan or releaseScanLan, because it creates both
 * handlers.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.LanScanUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class AddAPPresenter extends BasePresenter<AddAPContact.View> implements AddAPContact.Presenter {
    public static final String TAG = "AddApPresenter1";

    /**
     * 180000 ms overall limit. It is armed on the main handler when a scan starts and cancelled
     * when the device is seen online, when the unreset view is shown, or when the user is asked to
     * switch Wi-Fi by hand.
     */
    public final int TIME_OUT = 3 * 60 * 1000;

    /**
     * START_CONNECT_AP is handled only by the worker handler. The stage constants that follow it
     * are stored in the worker's error field to name the stage that failed, and the remaining
     * values are main-handler messages.
     */
    private static final int START_CONNECT_AP = 1; //启动连接ap
    private static final int SEARCH_DEV_AP = 2; //搜索dev发出的ap
    private static final int CONNECT_DEV_AP = 3; //连接dev发出的ap
    private static final int SEARCH_DEV_BY_AP_LAN = 4; //通过ap lan模式搜索dev
    private static final int SET_PARAM_2_DEV = 5;  //设置参数到dev
    private static final int RESET_WIFI = 6;  //查询设备注册状态
    private static final int AP_ADD_TIME_OUT = 7;//添加超时
    private static final int SHOW_UNRESET_FLAG = 8;//显示未复位
    private static final int WIFI_RECONNECT_FAIL = 10;//重新连接wifi失败回调

    private static final int AP_WIFI_CONNECT_FAIL = 9;//连接设备ap失败回调

    /**
     * scanStatus values: S_START_SCAN while the worker chain runs, S_STOP_SCAN after stopScanLan,
     * S_SCAN_SUCCESS once the device has its Wi-Fi settings, and S_SCAN__ERROR after a failed
     * stage.
     */
    private static final int S_START_SCAN = 100;
    private static final int S_STOP_SCAN = 101;
    private static final int S_SCAN_SUCCESS = 102;
    private static final int S_SCAN__ERROR = 103;

    /**
     * Every worker loop keeps going only while this is S_START_SCAN, and platform events are
     * ignored unless it is S_SCAN_SUCCESS.
     */
    private int scanStatus;

    private WifiManager mWifiManager;
    private Handler mScanHandler;
    private WifiConnect mWifiConnect;
    private Handler mMainHandler;
    private HandlerThread mHandlerThread;

    /**
     * status is a progress code set at the start of each stage, from -601 up to -608. statusCode
     * keeps the last non-zero platform result code and is reset to 0 when a new platform step
     * begins.
     */
    public int status = -600;
    public int statusCode = 0;

    //是否手动切换到了wifi
    boolean isManuallySwitchWifi = false;

    @Override
    public void onDevEvent(final String msg, final DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Results arriving before the device has its Wi-Fi settings, or after a stop or timeout,
        // are dropped here.
        if (scanStatus != S_SCAN_SUCCESS)
            return;
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int resultCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            BindSmartDeviceResult result = (BindSmartDeviceResult) platResult;
            String deviceUID = result.getBindDeviceId();
            // Only results for the UID being added are acted on, so replies about other devices
            // are ignored.
            if (TextUtils.equals(deviceUID, AddDeviceInfo.getInfo().devUid)) {
                if (resultCode == 0) {
                    mView.showBindDevStatusView(true);
                } else {
                    statusCode = resultCode;
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                    mView.showBindDevStatusView(false);
                }
            }
        } else if (PlatResult.PlatCmd.checkDeviceRegister == cmd) {
            if (resultCode == 0) {
                CheckDeviceRegisterResult result = (CheckDeviceRegisterResult) platResult;
                if (TextUtils.equals(result.deviceId, AddDeviceInfo.getInfo().devUid)) {
                    // Online: cancel the timeout and continue. If the device supports hard unbind
                    // and is not marked unbound, it is force-unbound first (status -607) and bound
                    // from the forceUnbindDevice reply. Otherwise it is bound straight away
                    // (status -608).
                    if (result.isOnline) {
                        mMainHandler.removeMessages(AP_ADD_TIME_OUT);
                        mView.startBindDevView();
                        if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind) {
                            statusCode = 0;
                            status = -607;
                            mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                        } else {
                            statusCode = 0;
                            status = -608;
                            String alias = AddDeviceInfo.getInfo().devName;
                            int iconType = AddDeviceInfo.getInfo().devType;
                            mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, alias, iconType);
                        }
                    } else {
                        // Offline: RESET_WIFI queries the registration again right away. This
                        // repeats until the device is online or AP_ADD_TIME_OUT stops everything.
                        mMainHandler.sendEmptyMessage(RESET_WIFI);
                    }
                }
            } else {
                statusCode = resultCode;
                mMainHandler.sendEmptyMessage(RESET_WIFI);
            }

        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // Result code -10093 is accepted the same way as 0, so the flow goes on to binding.
            if (resultCode == 0 || resultCode == -10093) {
                //解绑成功
                statusCode = 0;
                status = -608;
                String alias = AddDeviceInfo.getInfo().devName;
                int iconType = AddDeviceInfo.getInfo().devType;
                mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, alias, iconType);
            } else {
                statusCode = resultCode;
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                mView.showBindDevStatusView(false);
            }
        }
    }

    @Override
    public void releaseScanLan() {
        dbg.d(TAG, "releaseScanLan");
        // Both queues are emptied before the looper quits. After this the worker cannot take
        // messages, so initScan has to run again before another scan.
        mScanHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quitSafely();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void stopScanLan() {
        dbg.d(TAG, "stopScanLan");
        mMainHandler.removeCallbacksAndMessages(null);
        // Switching away from S_START_SCAN makes the busy worker loops exit at their next check.
        // Clearing the main handler also drops the pending timeout.
        scanStatus = S_STOP_SCAN;
        mScanHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startScan() {
        dbg.d(TAG, "startScan");
        // If the device already has its Wi-Fi settings, the AP stages are skipped: the timeout is
        // re-armed and the flow goes straight to the registration check. Otherwise state is reset,
        // the timeout is armed and the full chain is queued on the worker.
        if (scanStatus == S_SCAN_SUCCESS) {
            mView.startScanDevView();
            mMainHandler.removeMessages(AP_ADD_TIME_OUT);
            mMainHandler.sendEmptyMessageDelayed(AP_ADD_TIME_OUT, TIME_OUT);
            mMainHandler.sendEmptyMessage(RESET_WIFI);
        } else {
            stopScanLan();
            mView.startScanDevView();
            mMainHandler.sendEmptyMessageDelayed(AP_ADD_TIME_OUT, TIME_OUT);
            mScanHandler.sendEmptyMessage(START_CONNECT_AP);
        }
    }

    @Override
    public void onNetConnectChanged(int state) {
        super.onNetConnectChanged(state);
        switch (state) {
            case 0:
                break;
            case 1:
                // A restart happens only for state 1 while a manual Wi-Fi switch is pending. This
                // is how the flow resumes after the user changes networks in settings.
                if (isManuallySwitchWifi) {
                    isManuallySwitchWifi = false;
                    startScan();
                }
                break;
        }
    }

    @Override
    public void initScan() {
        //获取wifi管理服务
        mWifiManager = (WifiManager) UlifeplusApp.app.getSystemService(Context.WIFI_SERVICE);
        mWifiConnect = new WifiConnect(mWifiManager);
        // Bound to the main looper so that all view calls happen on the UI thread, while blocking
        // work stays on the worker.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Once the view is detached, messages are dropped without touching state.
                if (mView == null) {
                    return;
                }
                switch (msg.what) {
                    case WIFI_RECONNECT_FAIL:
                        // The phone stayed on the device AP for the whole wait. Marking
                        // S_SCAN_SUCCESS means that, once the user joins the home network,
                        // startScan skips straight to the registration check.
                        isManuallySwitchWifi = true;
                        scanStatus = S_SCAN_SUCCESS;
                        mMainHandler.removeMessages(AP_ADD_TIME_OUT);
                        mView.showSettingWifiView(String.format(mActivity.getResources().getString(R.string.ap_wifi_retry), AddDeviceInfo.getInfo().ssid));
                        break;
                    case AP_ADD_TIME_OUT://超时中断
                        stopScanLan();
                        mView.showScanDevTimeOut();
                        break;

                    case SHOW_UNRESET_FLAG://展示未复位
                        mMainHandler.removeMessages(AP_ADD_TIME_OUT);
                        mView.showResetDevView();
                        break;
                    case RESET_WIFI:
                        // This case is the registration query. It is re-entered each time the
                        // device is still offline or the query fails.
                        statusCode = 0;
                        status = -606;
                        mPlatModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                        mView.startReportDevView();
                        break;
                    case AP_WIFI_CONNECT_FAIL:
                        // msg.obj carries the device AP's ScanResult so the prompt can name its
                        // SSID. scanStatus is left as the worker sets it, so the next startScan
                        // reruns the full chain.
                        isManuallySwitchWifi = true;
                        mMainHandler.removeMessages(AP_ADD_TIME_OUT);
                        ScanResult scanResult = (ScanResult) msg.obj;
                        mView.showSettingWifiView(mActivity.getResources().getString(R.string.ap_retry) + scanResult.SSID);
                        break;
                }
            }
        };
        // Scan polling, connects and sleeps all block this thread. Its handler processes one
        // message at a time, so a second START_CONNECT_AP waits for the current chain to finish.
        mHandlerThread = new HandlerThread("ADD_AP");
        mHandlerThread.start();
        mScanHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START_CONNECT_AP:
                        scanStatus = S_START_SCAN;
                        // The && chain runs each stage only if the one before it returned true.
                        if (searchDevAp() && connectDevAp() && searchDevByApLan() && setParam2Dev()) {
                            status = -605;
                            //wifi的名字
                            String currentSSid = AddDeviceInfo.getInfo().ssid;
                            //wifi的密码
                            String currentPsw = AddDeviceInfo.getInfo().wifiPsw;

                            // Up to 40 one-second checks. As soon as the current SSID differs from
                            // the device AP, the flow moves to registration. For example, if the
                            // phone leaves the AP after 12 s, RESET_WIFI is sent at about 12 s.
                            // Still on the AP after about 40 s means WIFI_RECONNECT_FAIL.
                            for (int i = 0; i < 40; i++) {
                                if (scanStatus != S_START_SCAN) {
                                    return;
                                }
                                String connectedWifiSsid = WifiConnect.getCurrentSSid(mActivity);
                                if (!TextUtils.equals(connectedWifiSsid, scanResult.SSID)) {
                                    scanStatus = S_SCAN_SUCCESS;
                                    mMainHandler.sendEmptyMessage(RESET_WIFI);
                                    return;
                                }
                                SystemClock.sleep(1000);
                            }
                            mMainHandler.sendEmptyMessage(WIFI_RECONNECT_FAIL);
                        } else {
                            scanStatus = S_SCAN__ERROR;
                            mMainHandler.sendEmptyMessage(error);
                        }
                        break;
                }
            }

            // scanResult is set by searchDevAp and read by connectDevAp, by the wait loop and by
            // the AP-failure message. error records the failed stage.
            private ScanResult scanResult;
            private int error;

            private boolean searchDevAp() {
                status = -601;
                for (; scanStatus == S_START_SCAN; ) {
                    List<ScanResult> scanResultList = mWifiManager.getScanResults();
                    WifiUtils.selectWifis(scanResultList);
                    try {
                        String s = AddDeviceInfo.getInfo().devUid;
                        String name;
                        if (TextUtils.isEmpty(s)) {
                            return false;
                        }
                        // The SSID fragment is derived from the UID. For a UID of 24 or more
                        // characters it is the 16 characters at indices 8 to 23. For 15 or fewer
                        // it is the whole UID. A length from 16 to 23 shows a toast and leaves the
                        // loop as a failure.
                        if (s.length() >= 24) {
                            name = "" + s.substring(8, 24);
                        } else if (s.length() <= 15) {
                            name = "" + s;
                        } else {
                            name = "";
                            ToastUtil.showToast(mActivity, R.string.wrong_id_length, Toast.LENGTH_LONG);
                            break;
                        }
                        // The first scanned SSID containing the fragment is taken as the device
                        // AP.
                        for (ScanResult item : scanResultList) {
                            if (item.SSID.contains(name)) {
                                scanResult = item;
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        break;
                    }
                    // Waits 5 s and requests a fresh Wi-Fi scan before reading the results again,
                    // unless the flow was stopped in the meantime.
                    SystemClock.sleep(5000);
                    if (scanStatus == S_START_SCAN) {
                        mWifiManager.startScan();
                    }
                }
                error = SEARCH_DEV_AP;
                return false;
            }


            private boolean connectDevAp() {
                status = -602;
                int retry = 0;
                for (; scanStatus == S_START_SCAN; ) {
                    retry++;
                    // If the phone is already on the device AP it returns at once. That is why
                    // setParam2Dev can call this again as a cheap connectivity check.
                    if (TextUtils.equals(WifiConnect.getCurrentSSid(mActivity), scanResult.SSID)) {
                        return true;
                    } else {
                        // Joins with an empty password, using the cipher type looked up for that
                        // SSID.
                        mWifiConnect.connect(scanResult.SSID, "", WifiConnect.getCipherType(mActivity, scanResult.SSID));
                    }
                    SystemClock.sleep(3000);
                    // retry reaches 11 on the eleventh attempt, so the failure is reported after
                    // 11 connect tries of about 3 s each, roughly 33 s.
                    if (retry > 10) {
                        Message msg = mMainHandler.obtainMessage();
                        msg.what = AP_WIFI_CONNECT_FAIL;
                        msg.obj = scanResult;
                        mMainHandler.sendMessage(msg);
                        break;
                    }
                }
                error = CONNECT_DEV_AP;
                return false;
            }

            // Holds the device found by the LAN search so that setParam2Dev can send the Wi-Fi
            // settings over its connection.
            private LanDevice lanDevice;
            private boolean startScan;

            private boolean searchDevByApLanxx() {
                lanDevice = null;
                startScan = true;
                boolean b = false;
                for (; scanStatus == S_START_SCAN && startScan; ) {
                    if (!b) {
                        b = true;
                        LanScanUtil.getUtil().startScanLan(AddDeviceInfo.getInfo().devUid, new LanScanUtil.DLanScanCallback() {
                            @Override
                            public void onLanScanMatched(boolean isMatch, String targetId, String deviceID, String deviceIP, int bindFlag) {
                                if (isMatch) {
                                    lanDevice = new LanDevice();
                                    lanDevice.szDevID = deviceID;
                                    lanDevice.szDeviceIP = deviceIP;
                                    lanDevice.ybindFlag = bindFlag;
                                    startScan = false;
                                }
                            }

                            @Override
                            public void onLanScanTimeOut() {
                                startScan = false;
                            }
                        });
                    }
                    SystemClock.sleep(2000);
                }
                if (b) {
                    LanScanUtil.getUtil().stopScanLan();
                    LanScanUtil.getUtil().releaseScanLan();
                }
                if (lanDevice != null) {
                    if (lanDevice.ybindFlag == 0 && !AddDeviceInfo.getInfo().isUnbind && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                        mMainHandler.sendEmptyMessage(SHOW_UNRESET_FLAG);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    error = SEARCH_DEV_BY_AP_LAN;
                    return false;
                }
            }

            private boolean searchDevByApLan() {
                status = -603;
                // The lock is taken for the whole discovery and released on every exit path below.
                LanScanUtil.acquireMulticastLock(mActivity);
                // There is no sleep between searches, so this loop repeats until the device
                // answers or scanStatus changes.
                for (; scanStatus == S_START_SCAN; ) {
                    LanDevice lanDevice = LanScanUtil.searchLanDeviceByDeviceID(AddDeviceInfo.getInfo().devUid, 0);
                    if (lanDevice != null && TextUtils.equals(lanDevice.szDevID, AddDeviceInfo.getInfo().devUid)) {
                        this.lanDevice = lanDevice;
                        // A device reporting ybindFlag 0 while it supports hard unbind and is not
                        // marked unbound must be reset by the user. SHOW_UNRESET_FLAG shows that
                        // view and the chain stops here.
                        if (lanDevice.ybindFlag == 0 && !AddDeviceInfo.getInfo().isUnbind && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                            LanScanUtil.releaseMulticastLock();
                            mMainHandler.sendEmptyMessage(SHOW_UNRESET_FLAG);
                            return false;
                        } else {
                            LanScanUtil.releaseMulticastLock();
                            return true;
                        }
                    }
                }
                LanScanUtil.releaseMulticastLock();
                error = SEARCH_DEV_BY_AP_LAN;
                return false;
            }

            private boolean setParam2Dev() {
                status = -604;
                // Before sending, the phone is checked to be on the device AP again. This fails if
                // the flow was stopped or the phone dropped off the AP.
                if (scanStatus != S_START_SCAN || !connectDevAp()) {
                    error = SET_PARAM_2_DEV;
                    return false;
                }
                lanDevice.getConnection().setDeviceWifi(AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw, 1);
                // Stores the device in the shared AddDeviceInfo so that later steps can reach it.
                AddDeviceInfo.getInfo().mLanDevice = lanDevice;
                return true;
            }
        };
    }
}
