/*
 * Drives the Wi-Fi smart-connection add-device flow. A main-looper handler reacts to scan, stop,
 * release, timeout and result messages, and a worker thread made for each attempt makes the
 * blocking platform calls: check the device is online, force-unbind it if asked, then bind it.
 * init must run first because it creates the main handler. Starting a scan configures and starts
 * the SmartConnection, begins a one-second progress tick that ends in a timeout, and spawns the
 * worker. The worker reports back only by posting messages to the main handler, and the shared
 * status field records the latest stage so the view can show where an attempt stopped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import ulife.zaldefen.com.loglib.dbg;

public class AddWiFiPresenterT extends BasePresenter<AddWiFiContact.View>
        implements AddWiFiContact.Presenter, SmartConnection.SmartConnectionCallback {
    /**
     * Latest stage of the flow, one of the S_ codes. Both the main handler and the worker thread
     * write it, and the view receives it with timeouts and bind results.
     */
    private int status;
    /**
     * S_ values from 300 to 306 are stages stored in status, not messages. S_CONNECT_PRO is the
     * exception: it is the what of the progress tick.
     */
    private static final int S_QUERY_DEV_ONLINE = 301;
    private static final int S_QUERY_DEV_ONLINE_R = 302;
    private static final int S_FORCE_UNBIND_DEV = 303;
    private static final int S_BIND_DEV = 304;
    private static final int S_SET_DEV_SERVER = 305;
    private static final int S_SET_DEV_SERVER_R = 306;
    private static final int S_START_SCAN = 300;
    /**
     * E_ values are message what codes. Codes 100 to 105 come from the scan side and 200 to 204
     * from the bind side, and both handlers understand E_HANDLE_BIND_DEV.
     */
    private static final int E_HANDLE_BIND_DEV = 200;
    /** 服务器错误 */
    private static final int E_QUERY_DEV_ONLINE = 202;
    private static final int E_FORCE_UNBIND_DEV = 203;
    private static final int E_START_BIND_DEV = 204;
    private static final int S_CONNECT_PRO = 400;
    private static final int E_START_SCAN = 100;
    private static final int E_STOP_SCAN = 101;
    private static final int E_RELEASE_SCAN = 102;
    private static final int E_TIME_OUT_SCAN = 103;
    private static final int E_VIEW_DEV_REPORT = 104;
    private static final int E_VIEW_START_BIND = 105;
    /**
     * Runs on the main looper, so every view change and every scan state change happens on that
     * thread.
     */
    private MainHandler mMainHandler;
    /**
     * The worker thread and its handler belong to one bind attempt; releaseScanHandler quits and
     * clears both.
     */
    private HandlerThread mHandlerThread;
    private ScanHandler mScanHandler;
    private AddDeviceInfo addInfo;
    /**
     * True from conn.start until the next stop or release, so the connection is not started twice.
     */
    private boolean isStartScan;
    /**
     * Created on the first E_START_SCAN and kept until E_RELEASE_SCAN.
     */
    private SmartConnection conn;

    /**
     * Set once the device reports its info during a scan. While it is true, a repeated
     * E_START_SCAN keeps the current status and view, and E_STOP_SCAN leaves pending timeouts
     * alone. addDeviceEnd clears it.
     */
    private boolean isMatch;
    /**
     * Set by E_RELEASE_SCAN and cleared by E_START_SCAN. While it is set, late messages still tidy
     * up but do not touch the view.
     */
    private volatile boolean isRelease;
    /**
     * showTimeout is the only place that sets this, to -803; the view gets -801 and -802 passed
     * directly instead.
     */
    private int errorCode;


    /**
     * Acts only on the first report that carries device info while a scan is running. Later
     * reports are ignored until addDeviceEnd clears isMatch, and the stage ends at
     * S_SET_DEV_SERVER_R.
     */
    @Override
    public void onSmartConnectionMatched(final String uid, final String mac, boolean isgetdeviceinfo,
            long costInMill, int ybind) {
        dbg.D("ADD", "MATCHED :: uid=" + uid + ";matched=" + isgetdeviceinfo + ";costInMill="
                + costInMill + ";ybind=" + ybind + ",isMatch="
                + isMatch + ",isStartScan=" + isStartScan);
        if (isgetdeviceinfo && isStartScan) {
            if (!isMatch) {
                isMatch = true;
                status = S_SET_DEV_SERVER;

                status = S_SET_DEV_SERVER_R;
            }
        }
    }


    @Override
    public void startScanLan() {
        // The start itself runs later on the main looper. Meanwhile progress resets to 0 and any
        // older tick chain is dropped, so only one chain counts toward the timeout.
        mMainHandler.sendEmptyMessage(E_START_SCAN);
        mView.addDeviceProgressView(0);
        mMainHandler.removeMessages(S_CONNECT_PRO);
        Message obtainMessage = mMainHandler.obtainMessage();
        obtainMessage.what = S_CONNECT_PRO;
        obtainMessage.arg1 = 0;
        // The first tick fires after one second with arg1 0; S_CONNECT_PRO turns the count into
        // the timeout.
        mMainHandler.sendMessageDelayed(obtainMessage, 1000);

    }

    @Override
    public void stopScanLan() {
        mMainHandler.sendEmptyMessage(E_STOP_SCAN);
        // Progress ticks stop at once, while the connection only stops when E_STOP_SCAN is
        // handled.
        mMainHandler.removeMessages(S_CONNECT_PRO);
    }

    @Override
    public void releaseScanLan() {
        // Tears down the connection and the worker; no late message updates the view until a new
        // scan starts.
        mMainHandler.sendEmptyMessage(E_RELEASE_SCAN);
    }

    @Override
    public void showTimeout() {
        // Set before posting, so the value is in place when E_TIME_OUT_SCAN is handled.
        errorCode = -803;
        mMainHandler.sendEmptyMessage(E_TIME_OUT_SCAN);
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void onSmartConnectionTimeout(String uid) {

    }

    public void init() {
        // Must run before startScanLan or any other method that posts to mMainHandler, which is
        // null until here.
        addInfo = AddDeviceInfo.getInfo();
        mMainHandler = new MainHandler(Looper.getMainLooper());
    }


    @Override
    public void OnPlatformEvent(PlatResult result) {

    }


    class MainHandler extends Handler {

        private MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case E_START_SCAN:
                    // Cleared so that a scan restarted after a release can update the view again.
                    isRelease = false;
                    dbg.D("ScanHandler", "E_START_SCAN isMatch::" + isMatch);
                    // A match already seen keeps its later stage instead of falling back to
                    // S_START_SCAN.
                    if (!isMatch) {
                        status = S_START_SCAN;
                        mView.startScanDevView();
                    }
                    // The connection is picked by the device's smart Wi-Fi module and configured
                    // only once; a restarted scan reuses it until it is released.
                    if (conn == null) {
                        int model = addInfo.smartWifiModule;
                        conn = SmartConnection.select(model);
                        SmartConfig config = conn.getConfig();
                        if (config == null) {
                            config = new SmartConfig();
                        }
                        UserInfo userInfo = UlifeplusApp.app.userInfo;
                        // Uses a fixed user name when no user is logged in. Blank Wi-Fi fields
                        // become empty strings, while localIp is passed as it is.
                        config.usr = userInfo == null ? "zaldefen" : userInfo.userName;
                        config.matchUid = addInfo.devUid;
                        config.ssid = TextUtils.isEmpty(addInfo.ssid) ? "" : addInfo.ssid;
                        config.pwd = TextUtils.isEmpty(addInfo.wifiPsw) ? "" : addInfo.wifiPsw;
                        config.bssid = TextUtils.isEmpty(addInfo.bssid) ? "" : addInfo.bssid;
                        config.phoneMac = !TextUtils.isEmpty(addInfo.phoneMac)
                                ? addInfo.phoneMac
                                : "";

                        config.localIp = addInfo.localIp;

                        config.build();
                        conn.config(config);
                    }
                    if (!isStartScan) {
                        // Drops a pending timeout from an earlier attempt, then starts with a
                        // limit of 120 and this presenter as the callback.
                        mMainHandler.removeMessages(E_TIME_OUT_SCAN);
                        conn.start(mActivity, addInfo.devUid, 120, AddWiFiPresenterT.this);
                        isStartScan = true;
                        if (!isRelease) {
                            // obj 1 becomes the worker's ybind, which turns on the force-unbind
                            // step when the device supports hard unbind.
                            Message obtain = Message.obtain();
                            obtain.what = E_HANDLE_BIND_DEV;
                            obtain.obj = 1;
                            mMainHandler.sendMessage(obtain);
                        }
                    }
                    break;
                case E_STOP_SCAN:
                    dbg.D("ScanHandler", "E_STOP_SCAN isMatch::" + isMatch);
                    // Only a started connection is stopped. After E_RELEASE_SCAN has cleared
                    // isStartScan and conn, the stop it queued through addDeviceEnd does nothing.
                    if (isStartScan) {
                        if (conn != null) {
                            conn.stop();
                            isStartScan = false;
                            if (!isMatch) {
                                mMainHandler.removeMessages(E_TIME_OUT_SCAN);
                            }
                        }
                    }
                    break;
                case E_RELEASE_SCAN:
                    isRelease = true;
                    dbg.D("ScanHandler", "E_RELEASE_SCAN quit::" + mScanHandler);
                    // Stops the scan, cancels the timeout and resets isMatch, then stops the
                    // worker so its pending platform results are dropped.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (conn != null) {
                        conn.release();
                        // Cleared so the next E_START_SCAN selects, configures and starts a new
                        // connection.
                        conn = null;
                        isStartScan = false;
                    }
                    break;
                case E_TIME_OUT_SCAN:
                    dbg.D("ScanHandler",
                            "E_TIME_OUT_SCAN quit::" + mScanHandler + ",isRelease=" + isRelease);
                    // Ends the scan and the worker before reporting; the view gets the stage
                    // reached, so it can tell where the attempt stalled.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        mView.showScanDevTimeOut(status);
                    }
                    break;
                // View stage switches are dropped once the flow is released.
                case E_VIEW_DEV_REPORT:
                    dbg.D("ScanHandler",
                            "E_VIEW_DEV_REPORT quit::" + mScanHandler + ",isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startDevReportView();
                    }
                    break;
                case E_VIEW_START_BIND:
                    dbg.D("ScanHandler",
                            "E_VIEW_START_BIND quit::" + mScanHandler + ",isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startBindDevView();
                    }
                    break;
                case E_HANDLE_BIND_DEV:
                    dbg.D("ScanHandler", "E_HANDLE_BIND_DEV quit::" + mScanHandler + ",isRelease="
                            + isRelease);
                    // Any earlier worker is signalled and quit first, and each attempt gets a new
                    // thread and handler, so only the newest worker is referenced.
                    releaseScanHandler();
                    if (!isRelease) {
                        mHandlerThread = new HandlerThread("ADD_WIFI");
                        mHandlerThread.start();
                        mScanHandler = new ScanHandler(mHandlerThread.getLooper());
                        Message obtain = Message.obtain();
                        obtain.what = E_HANDLE_BIND_DEV;
                        // obj carries the ybind flag through unchanged.
                        obtain.obj = msg.obj;
                        mScanHandler.sendMessage(obtain);
                    }
                    break;
                // 请求服务器错误
                case E_QUERY_DEV_ONLINE:
                case E_FORCE_UNBIND_DEV:
                    dbg.D("ScanHandler", "E_QUERY_DEV_ONLINE E_FORCE_UNBIND_DEV ::what=" + msg.what + "::"
                            + mScanHandler + ",isRelease=" + isRelease);
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        showToast(ErrorCodeUtil.handlePlatResultCode(msg.arg1) + ":" + msg.what);
                        mView.showBindDevSuccView(false, status, -802);
                    }
                    break;
                case E_START_BIND_DEV:
                    dbg.D("ScanHandler", "E_START_BIND_DEV quit::" + mScanHandler + ",isRelease="
                            + isRelease);
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        // arg1 is the bind response code, and arg2 picks the failure outcome. 1
                        // shows the reset dialog that returns to Wi-Fi selection; 2 says the
                        // device is already bound to this user and returns to the main screen; any
                        // other value shows a toast and reports -801.
                        if (msg.arg1 == 0) {
                            mView.showBindDevSuccView(true, status, 0);
                        }else if (msg.arg2 == 1) {
                            final Dialog dialog = new Dialog(mActivity,R.style.Dialog_FS);
                            // Back and outside touches cannot dismiss the dialog, so the confirm
                            // button is the only way out.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                            dialog.setContentView(v);
                            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                    readyGoFinish(WifiSelectActivity.class);
                                }
                            });
                            dialog.show();
                        } else if (msg.arg2 == 2) {
                            final Dialog dialog = new Dialog(mActivity,R.style.Dialog_FS);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                            ((TextView)v.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                            dialog.setContentView(v);
                            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                    readyGoFinish(MainActivityCM.class);
                                }
                            });
                            dialog.show();
                        } else{
                            showToast(
                                    ErrorCodeUtil.handlePlatResultCode(msg.arg1) + ":" + msg.what);
                            mView.showBindDevSuccView(false, status, -801);
                        }
                    }
                    break;
                case S_CONNECT_PRO:
                    // percent counts ticks from 1, and p is percent*100/121 cut to an integer. The
                    // first tick shows 0 and tick 120 shows 99. Tick 121 reaches 100 and calls
                    // showTimeout instead of rescheduling, about 121 seconds after startScanLan.
                    int percent = msg.arg1 + 1;
                    float i = percent * 100f / 121;
                    int p = (int) i;
                    if (p >= 100) {
                        showTimeout();
                        // Returning ends the tick chain, because no further S_CONNECT_PRO is
                        // posted.
                        return;
                    }
                    mView.addDeviceProgressView(p);
                    Message message = mMainHandler.obtainMessage();
                    message.what = S_CONNECT_PRO;
                    message.arg1 = percent;
                    mMainHandler.sendMessageDelayed(message, 1000);
                    break;
            }
        }

        /**
         * End-of-attempt step used by several messages. It queues a scan stop and halts progress
         * ticks through stopScanLan, cancels the pending timeout, and lets the next match be
         * recognised.
         */
        private void addDeviceEnd() {
            if (mMainHandler != null) {
                stopScanLan();
                mMainHandler.removeMessages(E_TIME_OUT_SCAN);
                isMatch = false;
            }
        }

        /**
         * Raises stopHandleBind before quitting, because quit does not interrupt a blocking
         * platform call already running. The worker checks the flag after each call and drops that
         * call's result.
         */
        private void releaseScanHandler() {
            if (mHandlerThread != null && mScanHandler != null) {
                mScanHandler.stopHandleBind = true;
                mScanHandler.removeCallbacksAndMessages(null);
                mHandlerThread.quit();
                mScanHandler = null;
                mHandlerThread = null;
            }
        }
    }

    /**
     * Runs on the ADD_WIFI thread and makes blocking platform calls in order: online check,
     * optional force unbind, then bind. Each step returns false after posting its own error
     * message or when stopped.
     */
    class ScanHandler extends Handler {
        /**
         * When false, the online query is skipped and the device is treated as online.
         */
        private boolean isNew = true;
        private volatile boolean stopHandleBind;
        /**
         * Copy of msg.obj from E_HANDLE_BIND_DEV; 1 asks for a force unbind before binding.
         */
        private int ybind;

        private ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case E_HANDLE_BIND_DEV:
                    // Reset for this attempt; releaseScanHandler sets it again from the main
                    // thread.
                    stopHandleBind = false;
                    ybind = (int) msg.obj;
                    if (queryDevOnline()) {
                        if (!stopHandleBind) {
                            if (forceUnbindDev()) {
                                if (!stopHandleBind) {
                                    dbg.D("ScanHandler","bind stopHandleBind:" + stopHandleBind);
                                    status = S_BIND_DEV;
                                    int responseCode = mPlatModule.
                                            bindSmartDeviceSyn(addInfo.devUid, true, addInfo.devName, addInfo.devType).getResponseCode();

                                    // The device list is refreshed before the stop check, so the
                                    // refresh runs even if the flow was released during binding.
                                    mPlatModule.getDeviceList();
                                    if (stopHandleBind) {
                                        return;
                                    }

                                    Message message = Message.obtain();
                                    message.what = E_START_BIND_DEV;
                                    message.arg1 = responseCode;
                                    // Every branch posts E_START_BIND_DEV with the code in arg1;
                                    // only the arg2 tag differs. The -10101 reset case applies
                                    // only when no force unbind was asked for and the device
                                    // supports hard unbind.
                                    if (responseCode == 0) {
                                        //成功
                                        mMainHandler.sendMessage(message);
                                    } else if (responseCode == -10101 && ybind == 0 && addInfo.isSupportHardUnbind) {
                                        //设备被别人绑定,进行重置
                                        message.arg2 = 1;
                                        mMainHandler.sendMessage(message);
                                    } else if (responseCode == -10091) {
                                        //设备被自己绑定了
                                        message.arg2 = 2;
                                        mMainHandler.sendMessage(message);
                                    } else {
                                        message.arg2 = 3;
                                        mMainHandler.sendMessage(message);
                                    }

                                }
                            }
                        }
                    }
                    dbg.D("ScanHandler", "handleMessage quit::" + this);
                    break;

            }
        }

        private boolean queryDevOnline() {
            dbg.D("ScanHandler", "queryDevOnline " + this);
            if (isNew) {
                status = S_QUERY_DEV_ONLINE;
                do {
                    // Polls every 3 seconds while the device is offline. It stops when the device
                    // comes online, the platform returns an error, or the worker is stopped; there
                    // is no retry count, and the overall timeout ends it through
                    // releaseScanHandler.
                    PlatResult result = mPlatModule.queryDeviceNetOnlineSyn(addInfo.devUid);
                    status = S_QUERY_DEV_ONLINE_R;
                    if (stopHandleBind) {
                        return false;
                    }
                    int responseCode = result.getResponseCode();
                    if (responseCode == 0) {
                        // A zero code is taken to mean the result is a QueryDeviceNetOnlineResult.
                        QueryDeviceNetOnlineResult result1 = (QueryDeviceNetOnlineResult) result;
                        if (result1.isOnline) {
                            return true;
                        } else {
                            SystemClock.sleep(3000);
                        }
                    } else {
                        Message message = Message.obtain();
                        message.what = E_QUERY_DEV_ONLINE;
                        message.arg1 = responseCode;
                        mMainHandler.sendMessage(message);
                        return false;
                    }
                } while (!stopHandleBind);

            } else {
                return true;
            }
            // Reached only when stopHandleBind is set during the 3-second sleep.
            return false;
        }

        private boolean forceUnbindDev() {
            // Posted before any check, so the view moves to the bind stage even when no unbind is
            // needed.
            mMainHandler.sendEmptyMessage(E_VIEW_START_BIND);
            dbg.D("ScanHandler", "forceUnbindDev::" + this + ";" + stopHandleBind);
            if (ybind == 1) {

                if (addInfo.isSupportHardUnbind) {
                    status = S_FORCE_UNBIND_DEV;
                    PlatResult platResult = mPlatModule.forceUnbindDeviceSyn(addInfo.devUid);
                    if (stopHandleBind) {
                        return false;
                    }
                    int responseCode = platResult.getResponseCode();
                    // -10093 is accepted like success and lets binding go on; any other code posts
                    // E_FORCE_UNBIND_DEV with that code.
                    if (responseCode == 0 || responseCode == -10093) {
                        return true;
                    } else {
                        Message message = Message.obtain();
                        message.what = E_FORCE_UNBIND_DEV;
                        message.arg1 = responseCode;
                        mMainHandler.sendMessage(message);
                        return false;
                    }
                } else {
                    // Without hard-unbind support the step is skipped and binding goes ahead.
                    return true;
                }
            } else {
                return true;
            }
        }

    }
}
