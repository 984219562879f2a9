/*
 * Carries out device deletion for the settings screen. loadDevice shows a loading indicator and
 * asks the platform module to unbind the device. OnPlatformEvent handles the reply: on success it
 * removes the device from DeviceManager and starts MainActivityCM, and on failure it shows a
 * mapped error message. Both steps look the device up by mDeviceId.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import ulife.zaldefen.com.loglib.LogUtil;

public class SettingPresenter extends BasePresenter<Object> {

    /**
     * Ownership flag sent with the unbind request; copied from the cached device in loadDevice.
     */
    boolean isOwner;
    Device device;

    public void loadDevice() {
        showLoading();
        // The result is used without a null check, so the id must already be in DeviceManager when
        // delete is tapped.
        device = DeviceManager.getInstance().getDevice(mDeviceId);
        isOwner = device.isOwn;
        mPlatModule.unbindSmartDevice(mDeviceId, isOwner);
    }
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();
        // Replies to other platform commands are ignored here; only the unbind reply ends the
        // loading state.
        if (PlatResult.PlatCmd.unbindSmartDevice == cmd) {//解绑设备和APP

            dismissLoading();
            // A response code of 0 counts as success; any other code is passed to ErrorMessages
            // for the toast text.
            if (resultCode == 0) {
                Device device = DeviceManager.getInstance().getDevice(mDeviceId);
                if (device != null) {
                    // Clears the cached capabilities before the device is removed from the
                    // manager.
                    device.clearDevCap();
                }
                DeviceManager.getInstance().removeDevice(device);
                LogUtil.log("DevSetting", "delete dev :" + device + ":::" + mDeviceId);
                //重启主界面
                Intent intent = new Intent(mActivity, MainActivityCM.class);
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                mActivity.startActivity(intent);
            } else {
                showToast(ErrorMessages.getErrorMessage(resultCode));
            }

        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        result.getResponseCode();
        cmd.ordinal();
    }


}
