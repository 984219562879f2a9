/*
 * Runs the LAN add flow. After a start or a matched LAN broadcast, it either polls the platform
 * every three seconds until the device reports online, or goes straight to binding,
 * force-unbinding first when ybingTag asks for it. Platform replies arrive in OnPlatformEvent,
 * which chains a force-unbind into a bind and reports success or failure to the view. status
 * records the stage reached and statusCode the last failing response code, and the activity hands
 * both to the result screen. isScanStart gates starting, polling and stopping.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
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

public class AddLanPresenter extends BasePresenter<AddLanContact.View>
        implements AddLanContact.Presenter, LanScanUtil.DLanScanCallback {

    /**
     * True while the flow is running. Offline replies reschedule a poll only while it is set, and
     * stopScanLan clears it.
     */
    boolean isScanStart = false;

    /**
     * When true the flow waits for the device to report online before binding. When false it binds
     * at once.
     */
    public boolean isNew = true;
    /**
     * Starts at -700 and is overwritten with -701 to -705 as the flow moves through scan start,
     * LAN match, online query, force-unbind and bind.
     */
    public int status = -700;
    /**
     * Holds the last nonzero platform response that caused a failure, and stays 0 if none did.
     */
    public int statusCode = 0;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        // A bind reply of 0 reports success; -10101 and -10091 get dialogs or special handling;
        // any other code is recorded and reported as a failure.
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            if (responseCode == 0) {
                mView.showBindDevSuccView();
            } else if (responseCode == -10101) {
                // With -10101, ybingTag 0 and hard-unbind support, a dialog that can't be
                // cancelled is shown. Its confirm button only closes the dialog and finishes the
                // activity; statusCode is not recorded and the result screen is not opened.
                if (ybingTag == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                    dialog.setContentView(view);
                    view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    });
                    dialog.show();
                } else {
                    statusCode = responseCode;
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    mView.showBindDevFailedView();
                }
            } else if (responseCode == -10091) {
                // 设备已经被自己绑定的情况
                Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                ((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(view);
                view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirming goes to MainActivityCM and closes this screen, without
                        // reporting a failure.
                        readyGoFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                statusCode = responseCode;
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.showBindDevFailedView();
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // Replies 0 and -10093 both go on to bind, with the same call and the -705 stage that
            // startBindDev's non-unbind branch uses.
            if (responseCode == 0 || responseCode == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String devUid = AddDeviceInfo.getInfo().devUid;
                status = -705;
                mPlatModule.bindSmartDevice(devUid, true, devName, devType);
            } else {
                statusCode = responseCode;
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.showBindDevFailedView();
            }
        } else if (PlatResult.PlatCmd.queryDeviceNetOnline == platCmd) {
            // If the device is online, binding starts. If it is offline while the flow runs, the
            // query is repeated after 3000 ms. If it is offline after a stop, polling simply ends.
            if (responseCode == 0) {
                QueryDeviceNetOnlineResult tempResult = (QueryDeviceNetOnlineResult) platResult;
                if (tempResult.isOnline) {
                    startBindDev();
                } else if (isScanStart) {
                    // Removing the previous runnable before posting keeps at most one query
                    // pending, so repeated replies can't stack up pollers. The new one is stored
                    // in runnable so stopScanLan can cancel it.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        }
                    }, 3000);
                }
            } else {
                statusCode = responseCode;
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.showBindDevFailedView();
            }
        }
    }


    @Override
    public void startScanLan() {
        // Repeated calls, such as a second onResume, are ignored until stopScanLan clears the
        // flag.
        if (!isScanStart) {
            status = -701;
            dbg.D("ADD_DEV", "start_scan_lan");
            mView.startScanDevView();
            Log.e("ADD_DEV", "startScanLan: " + AddDeviceInfo.getInfo().devUid);
            // Setting ybingTag to 1 here means startBindDev on this path force-unbinds first
            // whenever the device supports hard unbind.
            ybingTag = 1;
            if (isNew) {
                status = -703;
                mView.startDevReportView();
                mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
            } else {
                startBindDev();
            }
            isScanStart = true;
        }
    }


    @Override
    public void stopScanLan() {
        if (isScanStart) {
            dbg.D("ADD_DEV", "stop_scan_lan");
            isScanStart = false;
            // Cancels the pending re-query. A reply that still arrives sees isScanStart false and
            // does not reschedule.
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void releaseScanLan() {
        // Releases the LanScan singleton whether or not a scan is running.
        LanScan.getInstance().release();
    }

    @Override
    public void showTimeout() {
        // Polling is stopped before the view is told, so no query is still running while the
        // result screen opens two seconds later.
        stopScanLan();
        mView.showScanDevTimeOut();
    }

    /**
     * lan广播验证回调
     */
    @Override
    public void onLanScanMatched(boolean isInWifiScan, String wifiBoardCastDevId, final String lanBoardCastDevId, final String ip,
                                 final int ybind) {
        Log.e("ADD_DEV", "onLanScanMatched: " + lanBoardCastDevId);
        status = -702;
        // Only matches flagged isInWifiScan go further; any other match just sets status to -702.
        if (isInWifiScan) {
            stopScanLan();
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // Runs on the io scheduler and hands its result to the main thread. An
                    // exception here goes to the empty onError, which leaves the flow to the
                    // activity's three-minute timeout.
                    LanScanUtil.serverTypeSettingByDeviceID(lanBoardCastDevId, ip);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Skips the work if the activity finished while the background call
                            // ran.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                // The ybind value from the broadcast replaces the 1 that
                                // startScanLan set, so the broadcast decides whether a
                                // force-unbind happens.
                                ybingTag = ybind;
                                if (isNew) {
                                    // The flag is set again because stopScanLan cleared it above.
                                    // Without it, an offline reply would not reschedule polling.
                                    isScanStart = true;
                                    status = -703;
                                    mView.startDevReportView();
                                    mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                                } else {
                                    startBindDev();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public void onLanScanTimeOut() {

    }

    private Runnable runnable;
    int ybingTag;

    /**
     * Example: with ybingTag 1 and hard-unbind support, status becomes -704 and a force-unbind is
     * sent; its reply of 0 in OnPlatformEvent then sends the bind at -705. In every other case the
     * bind is sent at once at -705.
     */
    private void startBindDev() {
        mView.startBindDevView();
        if (ybingTag == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) { // 需要强制解绑
            status = -704;
            mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else {
            status = -705;
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            String devUid = AddDeviceInfo.getInfo().devUid;
            mPlatModule.bindSmartDevice(devUid, true, devName, devType);
        }
    }

    @Override
    public void onDevEvent(String tag, DevResult devResult) {

    }
}
