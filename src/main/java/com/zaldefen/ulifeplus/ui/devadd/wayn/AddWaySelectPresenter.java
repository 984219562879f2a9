/*
 * Presenter for the add-method picker. updateWayOptions copies the five support flags of the
 * shared AddDeviceInfo onto the view. selectWay records the chosen type in AddDeviceInfo before
 * opening the matching setup screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addap.DescriptionActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;

public class AddWaySelectPresenter extends BasePresenter<AddWaySelectContract.View> {
    /**
     * This screen does not use the cloud and device callbacks.
     */
    @Override
    public void onInitResult(CloudResult cloudResult) {

    }

    @Override
    public void onDeviceResult(String s, DevResult devResult) {

    }

    /**
     * Requires an attached view, since every line calls into it.
     */
    public void updateWayOptions() {
        view.setQrScanVisible(AddDeviceInfo.getInfo().isSupportQR);
        view.setWifiSmartVisible(AddDeviceInfo.getInfo().isSupportWIFI);
        view.setAddLanVisible(AddDeviceInfo.getInfo().isSupportLAN);
        view.setAddVoiceVisible(AddDeviceInfo.getInfo().isSupportVOICE);
        view.setAddApVisible(AddDeviceInfo.getInfo().isSupportAP);
    }

    public void selectWay(int addType) {
        // Stored before navigation so that the opened screen can read the new type from
        // AddDeviceInfo.
        AddDeviceInfo.getInfo().addType = addType;
        switch (addType) {
            // Wi-Fi smart and QR both open ConfigWifiActivityCM, and only a class is passed, so
            // addType is the sole record of which one was chosen. Codes with no case, such as 4 or
            // 5, store the type but open nothing.
            case 1:
            case 2:
                openActivity(ConfigWifiActivityCM.class);
                break;
            case 3:
                openActivity(AddLanActivityCM.class);
                break;
            case 6:

                openActivity(AddVoiceNoticeActivity.class);
                break;
            case 7:
                openActivity(DescriptionActivityCM.class);
                break;
        }
    }
}
