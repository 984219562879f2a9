/*
 * Drives the device-add step that follows the QR screen. A once-per-second countdown ends the
 * attempt after 121 ticks. Meanwhile either a device-list poll (add type 5, Wi-Fi setup only) or a
 * bind sequence runs. Each state change and outcome is handled by MainHandler on the main looper.
 * The blocking platform calls (online poll, optional force unbind, bind) run in ScanHandler on a
 * fresh "ADD_QR" HandlerThread, which posts its result back as E_ messages. init() must run before
 * any other call, since it loads addInfo and creates the main handler.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

import ulife.zaldefen.com.loglib.dbg;

public class AddQrScanPresenterT extends BasePresenter<AddQrScanContact.View> implements AddQrScanContact.Presenter, LanScanUtil.DLanScanCallback {

    /**
     * 开始扫描设备
     */
    private static final int E_START_SCAN = 100;
    /**
     * 停止扫描设备
     */
    private static final int E_STOP_SCAN = 101;
    /**
     * release资源
     */
    private static final int E_RELEASE_SCAN = 102;
    /**
     * 开始扫描设备，超时时间
     */
    private static final int E_TIME_OUT_SCAN = 103;
    /**
     * 开始查看设备信息
     */
    private static final int E_VIEW_DEV_REPORT = 104;
    /**
     * 开始绑定设备
     */
    private static final int E_VIEW_START_BIND = 105;
    /**
     * Codes from 200 up carry results to MainHandler from the worker thread or the LAN callback;
     * E_HANDLE_BIND_DEV is also forwarded on to ScanHandler to start the bind sequence.
     */
    private static final int E_HANDLE_BIND_DEV = 200;
    private static final int E_QUERY_DEV_ONLINE = 202;
    private static final int E_FORCE_UNBIND_DEV = 203;
    private static final int E_START_BIND_DEV = 204;
    /**
     * S_ codes 300 to 306 are steps written to status and handed to the view on timeout or
     * failure; S_CONNECT_PRO is instead the countdown tick message, and S_SETTING_WIFI is the arg2
     * value meaning Wi-Fi was set without a bind.
     */
    private static final int S_START_SCAN = 300;
    private static final int S_QUERY_DEV_ONLINE = 301;
    private static final int S_QUERY_DEV_ONLINE_R = 302;
    private static final int S_FORCE_UNBIND_DEV = 303;
    private static final int S_BIND_DEV = 304;
    private static final int S_SET_DEV_SERVER = 305;
    private static final int S_SET_DEV_SERVER_R = 306;
    private static final int S_CONNECT_PRO = 400;
    private static final int S_SETTING_WIFI = 4;


    /**
     * Once true, queued messages no longer update the view; set on release and after Wi-Fi-only
     * success, and cleared only when a new scan starts.
     */
    private volatile boolean isRelease;
    /**
     * Latches the first LAN match so later matches are ignored until addDeviceEnd clears it.
     */
    private boolean isMatch;
    /**
     * True between E_START_SCAN and E_STOP_SCAN; blocks a double start and gates the list retry
     * and LAN match handling.
     */
    private boolean isScanStart;
    private HandlerThread mHandlerThread;
    private ScanHandler mScanHandler;
    private MainHandler mMainHandler;
    private AddDeviceInfo addInfo;
    private int addType;
    /**
     * Last step reached, as an S_ value; written on both the main and worker threads and passed to
     * showScanDevTimeOut and showBindDevSuccView.
     */
    private int status;
    int timeout = 180;

    @Override
    public void OnPlatformEvent(PlatResult baseResult) {
        // Only getDeviceList results for add type 5 are handled. Success with the device listed
        // and online reports Wi-Fi-only success (arg1 -1 skips the success branch, arg2
        // S_SETTING_WIFI). An absent or offline device re-requests the list after 3 s while
        // scanning. A failed request shows the error with code -905.
        PlatResult.PlatCmd infoType = baseResult.getPlatCmd();
        int resultCode = baseResult.getResponseCode();
        if (PlatResult.PlatCmd.getDeviceList == infoType && 5 == addType) {
            if (resultCode == 0) {
                GetDeviceListResult result = (GetDeviceListResult) baseResult;
                // addInfo must already be set by init(). This path is the Wi-Fi-only setup's (add
                // type 5) poll; it never starts a bind. Other adds refresh the list after their bind.
                Device addedDev = DeviceManager.getInstance().findDeviceById(addInfo.devUid);
                if (addedDev != null && addedDev.isOnline) {
                    if (!isRelease) {
                        Message message = Message.obtain();
                        message.what = E_START_BIND_DEV;
                        message.arg1 = -1;
                        message.arg2 =S_SETTING_WIFI;
                        mMainHandler.sendMessage(message);
                    }
                } else if (!isRelease && isScanStart) {
                    // 设备未加入列表或不在线， 重试获取
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPlatModule.getDeviceList();
                        }
                    };
                    // Kept in runnable so stopScanLan can cancel it; each list result schedules at
                    // most one further request.
                    mHandler.postDelayed(runnable, 3000);
                }

            } else {
                //                list device failed
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                // fail label -905
                mView.showBindDevSuccView(false, status, -905);
            }

        }

    }

    Runnable runnable;

    /**
     * Loads addInfo and addType and creates mMainHandler on the main looper, which every other
     * entry point posts to, so this must run first.
     */
    public void init() {
        addInfo = AddDeviceInfo.getInfo();
        addType = addInfo.addType;
        mMainHandler = new MainHandler(Looper.getMainLooper());
    }

    @Override
    public void startScanLan() {
        // Resets the bar to 0 and schedules the first countdown tick one second later with step 0;
        // see S_CONNECT_PRO for how ticks become progress and the timeout.
        mMainHandler.sendEmptyMessage(E_START_SCAN);
        mView.addDeviceProgressView(0);
        // 发送倒计时
        Message message = mMainHandler.obtainMessage();
        message.what = S_CONNECT_PRO;
        message.arg1 = 0;
        mMainHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void stopScanLan() {
        // The stop itself is posted, but the countdown tick and any pending list retry are
        // cancelled at once, so neither fires after the scan ends.
        mMainHandler.sendEmptyMessage(E_STOP_SCAN);
        mMainHandler.removeMessages(S_CONNECT_PRO);
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void releaseScanLan() {
        // Posting puts the release after any messages already in the main queue.
        mMainHandler.sendEmptyMessage(E_RELEASE_SCAN);
    }

    @Override
    public void showTimeout() {
        mMainHandler.sendEmptyMessage(E_TIME_OUT_SCAN);
    }

    @Override
    public void onDevEvent(String scanDevId, DevResult devResult) {

    }

    @Override
    public void onLanScanTimeOut() {

    }

    /**
     * 局域网内，扫描到匹配设备
     *
     * @param isMath    是否匹配
     * @param scanDevId 扫描到的设备id
     */
    @Override
    public void onLanScanMatched(boolean isMath, String scanDevId, String devId, String ip, int ybind) {
        // Acts only on the first match while scanning. Type 5 reports Wi-Fi-only success straight
        // away. Other types stop the scan, set the device's server type from its id and ip, then
        // start the bind sequence with ybind as the message object; ybind 1 makes the worker try a
        // force unbind first.
        if (isMath && isScanStart && !isMatch) {
            isMatch = true;
            if (5 == addType) {
                if (!isRelease) {
                    Message message = Message.obtain();
                    message.what = E_START_BIND_DEV;
                    message.arg1 = -1;
                    message.arg2 =S_SETTING_WIFI;
                    mMainHandler.sendMessage(message);
                }
            } else {
                mMainHandler.sendEmptyMessage(E_STOP_SCAN);
                // status moves to the _R value only after serverTypeSettingByDeviceID returns.
                status = S_SET_DEV_SERVER;
                LanScanUtil.serverTypeSettingByDeviceID(devId, ip);
                status = S_SET_DEV_SERVER_R;
                if (!isRelease) {
                    Message message = Message.obtain();
                    message.what = E_HANDLE_BIND_DEV;
                    message.obj = ybind;
                    mMainHandler.sendMessage(message);
                }
            }

        }

    }


    /**
     * Main-looper state machine for scan start and stop, timeout, release, bind outcome and
     * countdown; it turns worker results into view calls.
     */
    class MainHandler extends Handler {

        private MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message m) {
            switch (m.what) {

                case E_START_SCAN:
                    // A repeated start while already scanning is ignored.
                    if (!isScanStart) {
                        isRelease = false;
                        dbg.D("ScanHandler", "E_START_SCAN,isMatch=" + isMatch);
                        if (!isMatch) {
                            status = S_START_SCAN;
                            mView.startScanDevView();
                        }
                        String deviceId = addInfo.devUid;
                        // Type 5 only polls the device list, handled in OnPlatformEvent; other
                        // types start the bind sequence with obj 1, which lets the worker force an
                        // unbind first when the device supports it.
                        if (5 == addType) {
                            mPlatModule.getDeviceList();
                        } else {
                            // 启动绑定逻辑
                            Message message = Message.obtain();
                            message.what = E_HANDLE_BIND_DEV;
                            message.obj=1;
                            mMainHandler.sendMessage(message);
                        }
                        isScanStart = true;
                    }
                    break;

                case E_STOP_SCAN:
                    if (isScanStart) {
                        dbg.D("ScanHandler", "E_STOP_SCAN,isMatch=" + isMatch);
                        LanScanUtil.getUtil().stopScanLan();
                        isScanStart = false;
                        if (!isMatch) {
                            mMainHandler.removeMessages(E_TIME_OUT_SCAN);
                        }
                    }
                    break;

                case E_TIME_OUT_SCAN:
                    dbg.D("ScanHandler", "E_TIME_OUT_SCAN ,isRelease=" + isRelease);
                    // Ends the attempt: stops scanning and the countdown, drops the worker, then
                    // shows the timeout with the step reached unless already released.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        mView.showScanDevTimeOut(status);
                    }
                    break;
                case E_RELEASE_SCAN:
                    dbg.D("ScanHandler", "E_RELEASE_SCAN quit::" + mScanHandler);
                    // Set first so any message still queued behind this one leaves the view alone.
                    isRelease = true;
                    addDeviceEnd();
                    releaseScanHandler();
                    LanScan.getInstance().release();
                    break;


                case E_HANDLE_BIND_DEV:
                    dbg.D("ScanHandler", "E_HANDLE_BIND_DEV quit::" + mScanHandler + ",isRelease=" + isRelease);
                    // Each bind attempt gets a fresh worker: a previous ScanHandler is stopped and
                    // its thread quit before a new ADD_QR thread starts, and the message object
                    // (ybind) is passed through unchanged.
                    releaseScanHandler();

                    if (!isRelease) {
                        mHandlerThread = new HandlerThread("ADD_QR");
                        mHandlerThread.start();
                        // 创建后台线程
                        mScanHandler = new ScanHandler(mHandlerThread.getLooper());
                        Message message = Message.obtain();
                        message.what = E_HANDLE_BIND_DEV;
                        message.obj =m.obj;
                        mScanHandler.sendMessage(message);
                    }
                    break;

                case E_QUERY_DEV_ONLINE:
                case E_FORCE_UNBIND_DEV:
                    // Worker failure from the online query or force unbind: arg1 is the platform
                    // code, shown with the message id, and the view gets code -902.
                    dbg.D("ScanHandler", "E_QUERY_DEV_ONLINE E_FORCE_UNBIND_DEV ,isRelease=" + isRelease);
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        showToast(ErrorCodeUtil.handlePlatResultCode(m.arg1) + ":" + m.what);
                        mView.showBindDevSuccView(false, status, -902);
                    }


                    break;

                case E_START_BIND_DEV:
                    dbg.D("ScanHandler", "E_START_BIND_DEV ,isRelease=" + isRelease);
                    // Every outcome first ends scanning and drops the worker. arg1 is the bind
                    // result code and arg2 the case chosen by ScanHandler or the Wi-Fi-only paths:
                    // 1 device not reset, 2 already bound by the user, 4 Wi-Fi set without bind,
                    // anything else a failure shown with -901.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        if (m.arg1 == 0) {
                            mView.showBindDevSuccView(true, status, 0);
                            mView.addDeviceProgressView(100);
                        } else {
                            if (m.arg2 == 1) {
                                // 当前设备设备未被重置，不可被绑定
                                Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View content = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                                dialog.setContentView(content);
                                content.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        readyGoFinish(WifiSelectActivity.class);
                                    }
                                });
                                dialog.show();

                            } else if (m.arg2 == 2) {
                                // 当前设备已经被绑定
                                Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                View content = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                                TextView tvMsg = (TextView) content.findViewById(R.id.tv_msg);
                                tvMsg.setText(R.string.dev_already_bind_yourself);
                                dialog.setContentView(content);
                                content.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        readyGoFinish(MainActivityCM.class);
                                    }
                                });
                                dialog.show();
                            } else if (m.arg2 == 4) {  // 直接设置
                                // Marking the flow released keeps any later queued message from
                                // replacing the Wi-Fi success view.
                                isRelease =true;
                                mView.showSetWifiSuccView();
                            } else {
                                // 绑定失败
                                showToast(ErrorCodeUtil.handlePlatResultCode(m.arg1) + ":" + m.what);
                                mView.showBindDevSuccView(false, status, -901);
                            }
                        }
                    }
                    break;
                case E_VIEW_DEV_REPORT:
                    dbg.D("ScanHandler", "E_VIEW_DEV_REPORT ,isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startDevReportView();
                    }
                    break;
                case E_VIEW_START_BIND:
                    dbg.D("ScanHandler", "E_VIEW_START_BIND ,isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startBindDevView();
                    }
                    break;

                case AddQrScanPresenterT.S_CONNECT_PRO:
                    // Progress is step/121 as a truncated percentage: step 1 gives 0, step 60
                    // gives 49, and step 121 gives 100, which triggers the timeout, so with one
                    // tick per second the attempt lasts about 121 s.
                    int stepIndex = m.arg1 + 1;
                    int progress = (int) ((stepIndex) * 100.0f / 121.0f);
                    if (progress >= 100) {
                        showTimeout();
                    } else {
                        mView.addDeviceProgressView(progress);
                        // 发送倒计时
                        Message message = mMainHandler.obtainMessage();
                        message.what = S_CONNECT_PRO;
                        message.arg1 = stepIndex;
                        mMainHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }

        /**
         * Shared end-of-attempt cleanup: stopScanLan posts the stop and cancels the countdown and
         * list retry, a queued timeout is removed, and isMatch is reset so a later scan can match
         * again.
         */
        private void addDeviceEnd() {
            stopScanLan();
            mMainHandler.removeMessages(E_TIME_OUT_SCAN);
            isMatch = false;
        }

        /**
         * Raising stopHandleBind is what stops the worker: quit() ends the looper but cannot
         * interrupt a blocking call in progress, so the worker checks the flag after each call and
         * drops its result. Does nothing when no worker exists.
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
     * Runs on the ADD_QR thread and performs the blocking steps in order: poll online, optional
     * force unbind, bind, then list refresh, posting each failure or the final result to
     * MainHandler.
     */
    class ScanHandler extends Handler {
        /**
         * Set from the main thread by releaseScanHandler; volatile so the worker sees it between
         * blocking calls.
         */
        private volatile boolean stopHandleBind;
        private boolean isNew = true;
        private int ybind;

        private ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message m) {
            if (m.what == E_HANDLE_BIND_DEV) {
                stopHandleBind = false;
                 // The sender boxes ybind as an Integer in obj; 1 comes from E_START_SCAN,
                 // otherwise the LAN match supplies it.
                 ybind = (int) m.obj;
                boolean queryfree = queryDevOnline();
                if (queryfree && !stopHandleBind) {
                    boolean isforceUnbind = forceUnbindDev();
                    if (isforceUnbind && !stopHandleBind) {
                        status = S_BIND_DEV;
                        PlatResult result = mPlatModule.bindSmartDeviceSyn(addInfo.devUid, true, addInfo.devName, addInfo.devType);
                       int resultCode = result.getResponseCode();
                        mPlatModule.getDeviceList();
                        // If stopped during the bind call, no result is posted, as the main side
                        // has already ended the attempt.
                        if (stopHandleBind) {
                            return;
                        }
                        // arg2 selects the main-thread branch: -10101 becomes 1 only when ybind is
                        // 0 and hard unbind is supported, -10091 becomes 2, other failures 3; for
                        // example -10101 with ybind 1 falls to 3.
                        Message message = Message.obtain();
                        message.what = E_START_BIND_DEV;
                        message.arg1 = resultCode;
                        // 绑定成功
                        if (resultCode == 0) {
                            mMainHandler.sendMessage(message);
                        } else if (resultCode == -10101 && ybind==0 && addInfo.isSupportHardUnbind){
                            message.arg2 = 1;
                            mMainHandler.sendMessage(message);
                        } else if (resultCode == -10091) {
                            // 设备已被自己绑定
                            message.arg2 = 2;
                            mMainHandler.sendMessage(message);
                        }else {
                            message.arg2 = 3;
                            mMainHandler.sendMessage(message);
                        }

                    }

                   
                }
                dbg.D("ScanHandler","handleMessage quit::"+this);
            }
        }

        /**
         * Polls every 3 s until the device is reported online, then returns true. A non-zero
         * response code is posted as E_QUERY_DEV_ONLINE and returns false, and a stop request
         * returns false without posting. There is no retry limit here; the main-thread timeout
         * ends the loop by raising stopHandleBind.
         */
        private boolean queryDevOnline() {
            if (isNew) {
                status = S_QUERY_DEV_ONLINE;
                while (true) {
                    PlatResult platResult = mPlatModule.queryDeviceNetOnlineSyn(addInfo.devUid);
                    status = S_QUERY_DEV_ONLINE_R;
                    if (stopHandleBind) {
                        return false;
                    }
                    int resultCode = platResult.getResponseCode();
                    if (resultCode != 0) {
                        Message message = Message.obtain();
                        message.what = E_QUERY_DEV_ONLINE;
                        message.arg1 = resultCode;
                        mMainHandler.sendMessage(message);
                        return false;
                    }
                    if (((QueryDeviceNetOnlineResult) platResult).isOnline) {
                        return true;
                    }
                    SystemClock.sleep(3 * 1000);
                    if (stopHandleBind) {
                        return false;
                    }

                }
            }
            return true;
        }

        private boolean forceUnbindDev() {
            // The view is told the bind step has begun even when no unbind follows. Force unbind
            // runs only when ybind is 1 and hard unbind is supported; 0 and -10093 both count as
            // success, and any other code is posted as E_FORCE_UNBIND_DEV.
            mMainHandler.sendEmptyMessage(E_VIEW_START_BIND);
            dbg.D("ScanHandler", "forceUnbindDev::" + this+";"+stopHandleBind);
            if (ybind==1 && addInfo.isSupportHardUnbind) {
                status = S_FORCE_UNBIND_DEV;
                PlatResult result = mPlatModule.forceUnbindDeviceSyn(addInfo.devUid);
                if (stopHandleBind) {
                    return false;
                }
                int resultCode = result.getResponseCode();
                if (!(resultCode == 0 || resultCode == -10093)) {
                    // 强制解绑失败且错误非-10093
                    Message message = Message.obtain();
                    message.what = E_FORCE_UNBIND_DEV;
                    message.arg1 = resultCode;
                    mMainHandler.sendMessage(message);
                    return false;
                }
            }
            return true;
        }
    }



}
