/*
 * Handles the step after a device's QR code is scanned: it finds the device on the local network,
 * then binds it to the platform account. A LAN match stops the scan and may set the device's
 * server address on an IO thread. Back on the main thread it either shows Wi-Fi setup as done
 * (addType 5) or moves on to binding. New devices are first polled until the platform reports them
 * online; startDevBind then either force-unbinds first or binds directly. Platform replies arrive
 * in OnPlatformEvent, which chains the unbind into the bind and turns failure codes into dialogs,
 * toasts or failed views, all using the AddDeviceInfo singleton's id, name and type.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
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

public class AddQrScanPresenter extends BasePresenter<AddQrScanContact.View> implements AddQrScanContact.Presenter, LanScanUtil.DLanScanCallback {

    /**
     * When true, a LAN match waits for the platform to report the device online before binding;
     * when false, binding starts at once.
     */
    public boolean isNew = true;

    //可以强制绑定设备
    int ybingTag;

    //局域网扫描状态
    boolean isScanStart;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd type = result.getPlatCmd();
        int rc = result.getResponseCode();

        // Bind reply: loading is dismissed for every outcome, then code 0 succeeds, -10101 and
        // -10091 each open a modal dialog, and any other code shows a toast and the failed view.
        if (PlatResult.PlatCmd.bindSmartDevice == type) {
            dismissLoading();
            if (rc == 0) {
                mView.showBindDevSuccView(true, 0, 0);
            } else {
                // The reset dialog appears only when the LAN match gave ybind 0 and the device
                // supports hard unbind; with ybind 1 such a device went through forceUnbindDevice
                // first, so this branch is skipped.
                if (rc == -10101 && ybingTag == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                    // Back press and outside touches cannot close the dialog, so its confirm
                    // button is the only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                    dialog.setContentView(v);
                    v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //返回WIFI设置界面
                            readyGoFinish(WifiSelectActivity.class);
                        }
                    });
                    dialog.show();
                } else if (rc == -10091) {
                    // Uses the same layout but replaces its message text, and confirm returns to
                    // the main screen instead of Wi-Fi setup.
                    final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View v = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                    TextView tv = (TextView) v.findViewById(R.id.tv_msg);
                    tv.setText(R.string.dev_already_bind_yourself);
                    dialog.setContentView(v);
                    v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //返回首页
                            readyGoFinish(MainActivityCM.class);
                        }
                    });
                    dialog.show();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(rc));
                    // -901 marks a bind failure in the view, with the raw platform code passed
                    // alongside.
                    mView.showBindDevSuccView(false, -901, rc);
                }

            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == type) {
            // Unbind reply: 0 or -10093 both go on to bind with the same id, name and type
            // startDevBind uses, and that bind's reply then closes the loading; any other code
            // closes this screen.
            if (rc == 0 || rc == -10093) {
                String nickName = AddDeviceInfo.getInfo().devName;
                int model = AddDeviceInfo.getInfo().devType;
                String devId = AddDeviceInfo.getInfo().devUid;
                mPlatModule.bindSmartDevice(devId, true, nickName, model);
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(rc));
                mActivity.finish();
            }
        } else if (PlatResult.PlatCmd.queryDeviceNetOnline == type) {
            if (rc == 0) {
                if (((QueryDeviceNetOnlineResult) result).isOnline) {
                    startDevBind();
                } else {
                    // Each offline reply schedules one more query after 3000 ms, so polling goes
                    // on until the device is online or a query fails. The runnable is kept in a
                    // field that stopScanLan passes to removeCallbacks.
                    mHandler.postDelayed((runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        }
                    }), 3000); //设备未上线时稍等几秒再请求一次
                }

            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(rc));
                // -905 marks a failed online query in the view.
                mView.showBindDevSuccView(false, -905, rc);
            }
        }
    }

    private Runnable runnable;

    @Override
    public void startScanLan() {
        if (!isScanStart) { //只需开启一次
            dbg.D("ADD_DEV", "start_scan_lan");
            mView.startScanDevView();
            String mi = AddDeviceInfo.getInfo().devUid;
            // This presenter is the callback, so results come back through onLanScanMatched or
            // onLanScanTimeOut.
            LanScanUtil.getUtil().startScanLan(mi, AddQrScanPresenter.this);
            // Set after starting, so repeated calls do nothing until stopScanLan clears it.
            isScanStart = true;
        }

    }

    @Override
    public void stopScanLan() {
        if (isScanStart) {
            dbg.D("ADD_DEV", "stop_scan_lan");
            LanScanUtil.getUtil().stopScanLan();
            isScanStart=false;
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void releaseScanLan() {
        // Releases the LanScan singleton directly, whatever the state of isScanStart.
        LanScan.getInstance().release();
    }

    @Override
    public void onLanScanMatched(boolean result, String devName, final String mi, final String ip, final int ybind) {
        if (result) {
            stopScanLan(); //防止多次回调
            // Server setup runs on an IO thread, and its result is handled on the main thread.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    // addType 5 skips server setup here and skips binding below, ending at the
                    // Wi-Fi success view.
                    if (5 != AddDeviceInfo.getInfo().addType) {
                        LanScanUtil.serverTypeSettingByDeviceID(mi, ip); //设置服务器地址
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // The screen may have closed while the IO work ran, and then no view call is
                    // made.
                    if (mActivity == null || mActivity.isFinishing()) return;
                    if (5 == AddDeviceInfo.getInfo().addType) {
                        mView.showSetWifiSuccView();
                    } else {
                        // ybind from the LAN match is kept for startDevBind and for the -10101
                        // check.
                        ybingTag = ybind;
                        if (isNew) {
                            mView.startDevReportView();
                            mPlatModule.queryDeviceNetOnline(AddDeviceInfo.getInfo().devUid);
                        } else {
                            startDevBind();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mActivity == null || mActivity.isFinishing()) return;
                    // A failed server setup is shown with the same timeout view as a scan that
                    // found nothing.
                    mView.showScanDevTimeOut(0);
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    @Override
    public void onDevEvent(String identity, DevResult result) {

    }


    @Override
    public void onLanScanTimeOut() {
        // Stops the scan first, so a later startScanLan can start it again.
        stopScanLan();
        mView.showScanDevTimeOut(0);
    }

    @Override
    public void showTimeout() {

    }

    /**
     * Shows the binding view. ybingTag 1 with hard-unbind support sends forceUnbindDevice, and its
     * reply in OnPlatformEvent then binds. Any other case binds at once; for example, ybingTag 1
     * without hard-unbind support binds directly.
     */
    private void startDevBind() {
        mView.startBindDevView();
        if (ybingTag == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
            mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
        } else {
            String nickName = AddDeviceInfo.getInfo().devName;
            int model = AddDeviceInfo.getInfo().devType;
            String devId = AddDeviceInfo.getInfo().devUid;
            mPlatModule.bindSmartDevice(devId, true, nickName, model);
        }
    }
}
