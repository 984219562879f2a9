/*
 * Sends the phone's Wi-Fi settings to a new device through a SmartConnection, then registers the
 * device with the platform once it reports back. A successful match stops the scan and sets the
 * server type on a background thread. In the new flow (isNew, the default) it then polls
 * queryDeviceNetOnline every three seconds until the device is online; otherwise it binds at once.
 * Binding may first force an unbind, and OnPlatformEvent turns each platform reply into the next
 * request, a dialog or a result for the view. releaseScanLan drops the connection so the next
 * start rebuilds it.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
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
import com.zaldefen.ulifeplus.utils.LanScanUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ulife.zaldefen.com.loglib.dbg;

public class AddWiFiPresenter extends BasePresenter<AddWiFiContact.View>
    implements AddWiFiContact.Presenter, SmartConnection.SmartConnectionCallback {
    /**
     * Created the first time startScanLan runs and reused until releaseScanLan clears it.
     */
    SmartConnection conn;
    /**
     * isMatch lets only the first successful match count. isStartScan keeps start and stop from
     * running twice.
     */
    boolean isMatch;
    boolean isStartScan;
    /**
     * The ybind value from the last match. A value of 1 leads to a forced unbind before binding,
     * and only 0 allows the hard-unbind dialog on a -10101 bind reply.
     */
    int ybingTag;
    /**
     * Holds the pending online-status poll so stopScanLan can cancel it.
     */
    private Runnable runnable;

    /**
     * Passed to conn.start as the timeout for one connection attempt.
     */
    private final int SMART_CONNECTION_TIME_OUT = 120;

    public boolean isNew = true;

    @Override
    public void OnPlatformEvent(PlatResult resultEvent) {
        PlatResult.PlatCmd cmd = resultEvent.getPlatCmd();
        int resultCode = resultEvent.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (resultCode == 0) {
                mView.showBindDevSuccView(true, 0, resultCode);
            } else if (resultCode == -10101 && ybingTag == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {//需要硬件解绑
                final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(WifiSelectActivity.class);
                    }
                });

                dialog.show();
            } else if (resultCode == -10091) {// 设备已经被自己绑定

                // This dialog is also non-cancellable, and its button leads to MainActivityCM
                // instead of restarting the add flow.
                final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                ((TextView) view.findViewById(R.id.tv_msg))
                    .setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                // -801 is passed as the step for a failed bind.
                mView.showBindDevSuccView(false, -801, resultCode);
            }

        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) { // 强制解绑
            // -10093 is treated like success, so the bind still goes ahead; any other code closes
            // the screen.
            if (resultCode == 0 || resultCode == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                mPlatModule.bindSmartDevice(devUid, true, devName, devType);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                mActivity.finish();
            }

        } else if (PlatResult.PlatCmd.queryDeviceNetOnline == cmd) {

            if (resultCode == 0) {
                if (((QueryDeviceNetOnlineResult) resultEvent).isOnline) {
                    startDevBind();
                } else {// 等待3秒后继续请求
                    // The runnable is kept so stopScanLan can remove this delayed re-query. Each
                    // offline reply schedules exactly one more.
                    mHandler.postDelayed(runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        }
                    }, 3000);
                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                // A failed status query reports step -803 along with the platform code.
                mView.showBindDevSuccView(false, -803,
                    resultCode);
            }

        }
    }

    @Override
    public void onDevEvent(String devUID, DevResult event) {

    }

    @Override
    public void onSmartConnectionMatched(final String uid, final String ip, boolean success,
        long costInMillsec, final int ybind) {
        dbg.D("ADD", "MATCHED :: uid=" + uid + ";matched=" + success + ";costInMill="
            + costInMillsec + ";ybind=" + ybind);
        // Later matches and failed ones are ignored. isMatch is set before the scan stops, so a
        // repeat callback cannot start a second bind.
        if (success && !isMatch) {
            isMatch = true;
            stopScanLan();
            Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // Runs on an io thread and delivers on the main thread, so the view is
                        // touched only from there.
                        LanScanUtil.serverTypeSettingByDeviceID(uid, ip);
                        e.onNext(true);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The screen may have closed while the background step ran; in that case
                        // nothing is shown or requested.
                        if(mActivity == null || mActivity.isFinishing()){
                            return;
                        }
                        ybingTag = ybind;
                        if (isNew) {// 新流程
                            mView.startDevReportView();
                            mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        } else {// 老流程
                            startDevBind();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mActivity == null || mActivity.isFinishing()){
                            return;
                        }
                        // An error in the server-type step is shown as a scan timeout at step 0.
                        mView.showScanDevTimeOut(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        }
    }

    private void startDevBind() {
        mView.startBindDevView();
        // The reply to forceUnbindDevice comes back through OnPlatformEvent, which then calls
        // bindSmartDevice.
        if (ybingTag == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) { // 先硬件解绑
            mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else { // 直接绑定
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String devUid = AddDeviceInfo.getInfo().devUid;
            mPlatModule.bindSmartDevice(devUid, true, devName, devType);
        }
    }

    @Override
    public void onSmartConnectionTimeout(String uid) {
        stopScanLan();
        // Posted through mHandler so the view update runs on the handler's thread, whatever thread
        // delivers the timeout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showScanDevTimeOut(0);
            }
        });
    }

    @Override
    public void startScanLan() {
        mView.startScanDevView();
        String devUid = AddDeviceInfo.getInfo().devUid;
        if (conn == null) {
            // The connection and its config are built only the first time, so later changes to
            // AddDeviceInfo do not reach an existing conn.
            conn = SmartConnection.select(AddDeviceInfo.getInfo().smartWifiModule);
            SmartConfig config = conn.getConfig();
            if (config == null)
                config = new SmartConfig();
            UserInfo userInfo = UlifeplusApp.app.userInfo;

            // Without a logged-in user a fixed user name is sent. An empty or null SSID, password,
            // BSSID or phone MAC becomes an empty string, while localIp is passed as is.
            config.usr = userInfo == null ? "zaldefen" : userInfo.userName;
            config.matchUid = devUid;

            AddDeviceInfo info = AddDeviceInfo.getInfo();

            config.ssid = TextUtils.isEmpty(info.ssid) ? "" : info.ssid;
            config.pwd = TextUtils.isEmpty(info.wifiPsw) ? "" : info.wifiPsw;
            config.bssid = TextUtils.isEmpty(info.bssid) ? "" : info.bssid;
            config.phoneMac = TextUtils.isEmpty(info.phoneMac)
                ? "" : info.phoneMac;
            config.localIp = info.localIp;
            config.build();
            conn.config(config);
        }
        if (!isStartScan) {
            // A new scan clears isMatch so that its first match is accepted.
            isMatch = false;
            conn.start(mActivity, devUid, SMART_CONNECTION_TIME_OUT, this);
            isStartScan = true;
        }
    }

    @Override
    public void stopScanLan() {
        // Does nothing unless a scan was started, so repeated calls from the match and timeout
        // paths and from onDestroy have no effect.
        if (isStartScan && conn != null) {
            conn.stop();
            isStartScan = false;
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void releaseScanLan() {
        if (conn != null) {
            // Clears every pending handler task, including queued re-queries and the timeout post,
            // before releasing the connection. A later startScanLan builds a new connection.
            mHandler.removeCallbacksAndMessages(null);
            conn.release();
            conn = null;
        }
    }

    @Override
    public void showTimeout() {

    }
}
