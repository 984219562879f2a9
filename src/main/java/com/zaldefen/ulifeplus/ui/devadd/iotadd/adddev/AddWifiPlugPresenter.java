/*
 * Binds a smart device through the platform module and tells the view when the bind succeeds.
 * addDevice starts the bind; when the later platform event for that command reports code 0,
 * onSetSuccess is called, and any other code calls nothing on the view.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.adddev;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AddWifiPlugPresenter extends BasePresenter<AddWifiPlugContract.AddWifiView>{
    @Override
    public void OnPlatformEvent(PlatResult cloudResult) {
        PlatResult.PlatCmd type = cloudResult.getPlatCmd();
        int errorCode = cloudResult.getResponseCode();
        switch (type) {
            case bindSmartDevice:
                if (errorCode == 0) {
                    mView.onSetSuccess();
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    public boolean addDevice(String id, boolean isWiFi, String pass, int currentIndex) {
        // The Wi-Fi flag is negated before it reaches bindSmartDevice, and the module's boolean is
        // returned unchanged.
        return mPlatModule.bindSmartDevice(id, !isWiFi, pass, currentIndex);
    }
}
