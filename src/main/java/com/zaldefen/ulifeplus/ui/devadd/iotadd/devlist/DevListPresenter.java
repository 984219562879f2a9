/*
 * Sends the rename request for DevListActivity and handles the platform's reply. rename shows
 * loading, keeps the name, saves it with PrefUtils under mDeviceId and calls modifyDeviceAttr.
 * OnPlatformEvent hides loading and, on response code 0, calls mView.onRenameSuccess. Any other
 * code shows the ErrorMessages text for that code as a toast.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PrefUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.contract.DevListView;

public class DevListPresenter extends BasePresenter<DevListView>  {

    /**
     * Kept by rename so that a modifySubDeviceName success can write it into the sub-device
     * record.
     */
    String newName;
    @Override
    public void OnPlatformEvent(PlatResult cloudResult) {
        PlatResult.PlatCmd commandType = cloudResult.getPlatCmd();
        int errorCode = cloudResult.getResponseCode();
        if(PlatResult.PlatCmd.modifyDeviceAttr == commandType) {
            dismissLoading();
            if(errorCode == 0) {
                mView.onRenameSuccess();
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        } else if(PlatResult.PlatCmd.modifySubDeviceName == commandType) {
            dismissLoading();
            if(errorCode == 0) {
                DeviceManager.getInstance().getSubDevice(mDeviceId, mDevChn).subDevName = newName;
                mActivity.finish();
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        }
    }

    public void rename(String newName) {
        showLoading();
        this.newName = newName;
        // The name is saved locally before the platform answers, so it stays saved even when the
        // reply carries an error code.
        PrefUtils.putDeviceName(mDeviceId, newName);
        mPlatModule.modifyDeviceAttr(mDeviceId, newName);
    }

    @Override
    public void onDevEvent(String gsDeviceId, DevResult result) {

    }
}
