package com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown;

import com.obravia.platform.api.result.PlatformResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class CountDownPresenter extends BasePresenter<CountDownContract.CountDownView> {

    @Override
    public void onDeviceEvent(PlatformResult cloudResult) {
        // Values are read and discarded, so cloud events never reach the view.
        cloudResult.getResultType();
        cloudResult.getErrorCode();

    }

    @Override
    public void onDevResult(String uid, DevResult devResult) {
        DevResult.DevCmd type = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        switch (type) {
            // Only iotSetCountDown is handled. Any nonzero response code is reported as a failure.
            case iotSetCountDown:
                if (errorCode == 0) {
                    view.onSetSuccess();
                } else {
                    view.onSetFailed();
                }
                break;
        }
    }
}
