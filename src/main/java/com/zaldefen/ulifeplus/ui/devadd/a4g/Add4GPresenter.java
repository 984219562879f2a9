/*
 * Drives 4G binding as a polling loop against the platform. bind sets the polling flag, shows
 * loading, arms a two-minute timeout with this object as the Runnable, and asks whether the device
 * uid is registered. While polling is on, each offline reply asks again after two seconds. An
 * online reply cancels the timeout, then either force-unbinds first or binds directly. The choice
 * depends on whether the device supports hard unbind and is not yet unbound. The bind reply ends
 * polling and hands its code to the view; run handles the timeout through addFail.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.os.Handler;

import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class Add4GPresenter extends BasePresenter<Add4GContract.View> implements Add4GContract.Presenter, Runnable {

    /*是否已开始轮询*/
    boolean isScanStart = false;
    /*轮询：2分钟超时。*/
    final int TIME_OUT = 1000 * 120;

    /**
     * The no-argument Handler uses the constructing thread's looper, so the timeout and the
     * re-checks run on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int code = result.getResponseCode();
        // Any bind reply ends polling, whatever its code; the view treats only 0 as success.
        if (result.getPlatCmd() == PlatResult.PlatCmd.bindSmartDevice) {
            isScanStart = false;
            dismissLoading();
            mView.bindStatus(result.getResponseCode());
        } else if (PlatResult.PlatCmd.forceUnbindDevice == result.getPlatCmd()) {
            // Both 0 and -10093 go on to bind, with the same name, type and uid as the direct bind
            // path below.
            if (code == 0 || code == -10093) {
                String devName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, devName, devType);
            } else {
                // Any other unbind code ends the attempt and shows the mapped error; the timeout
                // was already removed when the device came online.
                isScanStart = false;
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if (PlatResult.PlatCmd.checkDeviceRegister == result.getPlatCmd()) {
            CheckDeviceRegisterResult register = (CheckDeviceRegisterResult) result;
            if (register.isOnline) {
                // Only the timeout is removed, because it was posted as this; the anonymous
                // re-check runnables are separate objects and are not matched.
                handler.removeCallbacks(this);

                if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind) {
                    /*硬解绑，提交设备的uid*/
                    mPlatModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                } else {
                    String devName = AddDeviceInfo.getInfo().devName;
                    int devType = AddDeviceInfo.getInfo().devType;
                    mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, devName, devType);
                }
            } else {
                // Once stop or the timeout has cleared the flag, an offline reply ends the loop
                // here.
                if (isScanStart) {
                    // At two seconds per round, a device that never comes online gets at most
                    // about 120000 / 2000 = 60 re-checks before the timeout, not counting reply
                    // latency.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPlatModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }

    @Override
    public void bind() {
        // A second call while polling is running does nothing, so loading and the timeout are not
        // armed twice.
        if (!isScanStart) {
            isScanStart = true;
            showLoading();
            handler.postDelayed(this, TIME_OUT);
            mPlatModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    }

    @Override
    public void stop() {
        if (isScanStart) {
            // A re-check already queued still fires once, but its offline reply will not repost
            // because the flag is now false.
            handler.removeCallbacks(this);
            isScanStart = false;
        }
    }

    //2分钟时间，上面如果2分钟之内没有完成绑定，下面的方法就会被调用。
    @Override
    public void run() {
        // Runs only if no online reply removed this callback within TIME_OUT.
        isScanStart = false;
        dismissLoading();
        mView.addFail();
    }
}
