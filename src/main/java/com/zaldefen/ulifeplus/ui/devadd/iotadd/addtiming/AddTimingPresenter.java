package com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming;

import com.obravia.platform.api.result.PlatformResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Turns device command results into view callbacks. Cloud events are read but call nothing on the
 * view.
 */
public class AddTimingPresenter extends BasePresenter<AddTimingContract.AddTimingView> {

    @Override
    public void onDeviceEvent(PlatformResult cloudResult) {
        cloudResult.getResultType();

        cloudResult.getErrorCode();

    }

    @Override
    public void onDevResult(String uid, DevResult devResult) {
        DevResult.DevCmd type = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        switch (type) {
            // A set result calls the view only on success. A delete result calls it on success or
            // failure.
            case iotSetTimeing:
                if (errorCode == 0) {
                    view.onSetSuccess();
                }

                break;
            case iotDelTimeing:
                if (errorCode == 0) {
                    view.onDeleteSuccess();
                } else {
                    view.onDeleteFailed();
                }

                break;
        }
    }

    /**
     * Returns the device's result unchanged.
     */
    public boolean setTiming(int type, int enable, int time) {
        return device.setTiming(type, enable, time);
    }
}
