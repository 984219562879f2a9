package com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist;

import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PrefUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.contract.DevListView;

/**
 * Handles the replies to renaming a device or a sub-device. On a non-zero code it shows the error
 * message as a toast.
 */
public class DevListPresenter extends BasePresenter<DevListView>  {

    String newName;
    @Override
    public void onDeviceResult(CloudResult cloudResult) {
        CloudResult.CommandType commandType = cloudResult.getType();
        int errorCode = cloudResult.getCode();
        // Loading is hidden only for these two command types. All other cloud replies are ignored
        // here.
        if(CloudResult.CommandType.modifyDeviceAttr == commandType) {
            hideLoading();
            if(errorCode == 0) {
                view.onRenameSuccess();
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        } else if(CloudResult.CommandType.modifySubDeviceName == commandType) {
            hideLoading();
            if(errorCode == 0) {
                // newName holds whatever the most recent rename call stored.
                DeviceManager.getInstance().getSubDevice(deviceId, subDeviceId).subDevName = newName;
                activity.finish();
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        }
    }

    public void rename(String newName) {
        showLoading();
        this.newName = newName;
        // The name is saved in preferences before the server replies, so it stays saved even if
        // the reply carries an error.
        PrefUtils.putDeviceName(deviceId, newName);
        model.setDeviceName(deviceId, newName);
    }

    @Override
    public void onCmdResult(String gsDeviceId, DevResult result) {

    }
}
