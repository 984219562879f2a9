/*
 * Sends a countdown to the device and reports the device's reply to the view: code 0 calls
 * onSetSuccess and any other code calls onSetFailed.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class CountDownPresenter extends BasePresenter<CountDownContract.CountDownView> {

    @Override
    public void OnPlatformEvent(PlatResult cloudResult) {
        // Values are read and discarded, so cloud events never reach the mView.
        cloudResult.getPlatCmd();
        cloudResult.getResponseCode();

    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {
        DevResult.DevCmd type = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        // Device commands other than the countdown fall through the switch and are ignored.
        switch (type) {
            case iotSetCountDown:
                if (errorCode == 0) {
                    mView.onSetSuccess();
                } else {
                    mView.onSetFailed();
                }
                break;
        }
    }

    public boolean setCountdown(int time) {
        // The first two arguments are fixed at 0 and 1 and the last at 0; the module's boolean is
        // returned unchanged.
        return mDevModule.iotSetCountDown(0, 1, time, 0);
    }
}
