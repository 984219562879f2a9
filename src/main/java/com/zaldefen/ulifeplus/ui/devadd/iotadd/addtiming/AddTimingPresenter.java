package com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

/**
 * Turns device command results into view callbacks. Cloud events are read but call nothing on the
 * mView.
 */
public class AddTimingPresenter extends BasePresenter<AddTimingContract.AddTimingView> {

    @Override
    public void OnPlatformEvent(PlatResult cloudResult) {
        cloudResult.getPlatCmd();

        cloudResult.getResponseCode();

    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {
        DevResult.DevCmd type = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        switch (type) {
            // A set or delete result calls the view on success or failure.
            case iotSetTimeing:
                if (errorCode == 0) {
                    mView.onSetSuccess();
                } else {
                    mView.onSetFailed();
                }

                break;
            case iotDelTimeing:
                if (errorCode == 0) {
                    mView.onDeleteSuccess();
                } else {
                    mView.onDeleteFailed();
                }

                break;
        }
    }

    /**
     * Returns the device's result unchanged. A timing is known by its time of day (seconds), which
     * is also its index on the device.
     */
    public boolean setTiming(int time, int deviceSwitch, List<Integer> days) {
        return mDevModule.iotSetTimeing(0, 1, time, deviceSwitch, time, days);
    }

    public boolean delTiming(int channel, int pinPort, int time) {
        return mDevModule.iotDelTimeing(channel, pinPort, time);
    }
}
