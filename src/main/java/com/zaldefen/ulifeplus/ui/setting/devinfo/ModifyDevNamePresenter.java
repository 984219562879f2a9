/*
 * Drives a rename screen in one of three modes read from the launching intent: pick-and-return
 * (1004), device rename through the platform (1003), or sub-device rename (1006). requestData must
 * run first, because it sets type and curDevName, which updateDevName and hasChanged read later.
 * updateDevName stores the requested name in reqDevName and, in modes 1003 and 1006, sends a
 * platform request. OnPlatformEvent copies reqDevName into the DeviceManager cache once that
 * request succeeds.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameContract.View>
        implements ModifyDevNameContract.Presenter {
    /**
     * Mode taken from the intent. It stays 0 until requestData runs, and no branch matches 0.
     */
    int type;
    String curDevName;
    /**
     * Name sent in the latest platform request; OnPlatformEvent reads it back after a success.
     */
    String reqDevName;

    @Override
    public void requestData() {
        // Without the extra the screen falls back to 1004, pick-and-return. Any other value leaves
        // curDevName null and shows nothing.
        type = mActivity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        if (type == 1004) {
            curDevName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDevNameView(curDevName);
        } else if (type == 1003) { //设备名称
            // In device mode the current name comes from the cached device, not from the intent.
            curDevName = DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName;
            mView.showDevNameView(curDevName);
        } else if (type == 1006) { //子设备名称
            curDevName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDevNameView(curDevName);
        }
    }

    @Override
    public void onDevEvent(String msgType, DevResult result) {
    }


    /**
     * Only the two rename commands are handled. On success the cached device or sub-device takes
     * reqDevName and the screen closes. On failure the mapped error text is shown as a toast.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // Code 0 means success; ErrorCodeUtil turns any other code into toast text.
        int retCode = result.getResponseCode();
        if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {
            dismissLoading();
            if (retCode == 0) {
                DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName = reqDevName;
                mActivity.finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(retCode));
            }
        } else if (PlatResult.PlatCmd.modifySubDeviceName == cmd) {
            dismissLoading();
            if (retCode == 0) {
                DeviceManager.getInstance().findSubDevice(mDeviceId, mDevChn).subDevName = reqDevName;
                mActivity.finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(retCode));
            }
        }
    }

    @Override
    public void updateDevName(String devName) {
        // This mode never contacts the platform. It hands the name back with result code 1005
        // under EXTRA_SELECTED_DEV_NAME.
        if (type == 1004) { //返回所选名称
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", devName);
            mActivity.setResult(1005, intent);
            mActivity.finish();
        } else if (type == 1003) {
            // reqDevName is set before the checks, so it changes even when the name is rejected.
            reqDevName = devName;
            // The format and duplicate checks run only in device mode; mode 1006 sends the name
            // without them.
            if (!RegexUtils.isFileNameValid(devName)) {
                showToast(R.string.file_name_valid);
                return;
            }
            if (!Utils.checkNameRepeat(reqDevName)) {
                showLoading();
                // The local copy is written before the platform replies, so it holds the new name
                // even if the request later fails.
                SharedPreferencesUtil.putString(mDeviceId, devName);
                mPlatModule.modifyDeviceAttr(mDeviceId, devName);
            } else {
                showToast(mActivity.getString(R.string.is_repeat));
            }
        } else if (type == 1006) {
            showLoading();
            reqDevName = devName;
            // Key per device and channel; for example, device "A1" on channel 2 gives
            // "A1_subDevChn=2_subDevName".
            String key = mDeviceId + "_subDevChn=" + mDevChn + "_subDevName";
            SharedPreferencesUtil.putString(key, devName);
            mPlatModule.modifySubDeviceName(mDeviceId, mDevChn, devName);
        }
    }

    @Override
    public boolean hasChanged(String reqDevName) {
        // A change is reported only when the is_voxx flag is set; otherwise this always returns
        // false. TextUtils.equals treats two nulls as equal.
        if (mActivity.getResources().getBoolean(R.bool.is_voxx)) {
            return !TextUtils.equals(curDevName, reqDevName);

        }
        return false;
    }
}
