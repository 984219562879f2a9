/*
 * Loads and saves a device or sub-device name for DevRenameActivity, choosing the path from the
 * "EXTRA_SELECTED_DEV_NAME_TYPE" extra. Type 1004 takes the name from an extra and returns the new
 * one as an activity result. Type 1003 reads the cached Device and saves through modifyDeviceAttr;
 * type 1006 reads the name extra and saves through modifySubDeviceName. On the two cloud paths,
 * newName holds the name until OnPlatformEvent copies it into the cache on success. loadName must
 * run before saveName, because it sets nameType.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename.view.DevRenameView;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PrefUtils;

public class DevRenamePresenter extends BasePresenter<DevRenameView> {

    /**
     * The name shown at load time; isNameChanged compares edits against it.
     */
    String originalName;
    /**
     * Defaults to 1004 when the extra is absent. Any value other than 1003, 1004 or 1006 shows no
     * name and makes saveName do nothing.
     */
    int nameType;
    /**
     * Held between saveName and the platform reply, and written into the cache only when the
     * response code is 0.
     */
    String newName;

    public void loadName() {
        nameType = mActivity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        if (nameType == 1004) {
            originalName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDeviceName(originalName);
        } else if (nameType == 1003) {
            Device device = DeviceManager.getInstance().getDevice(mDeviceId);
            originalName = device.deviceName;
            mView.showDeviceName(originalName);
        } else if (nameType == 1006) {
            originalName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDeviceName(originalName);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();
        if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {

            dismissLoading();
            if (resultCode == 0) {
                // The cached Device changes only after the cloud accepts the name; a failure keeps
                // the old name and leaves the screen open so the user can try again.
                DeviceManager.getInstance().getDevice(mDeviceId).deviceName = newName;
                mActivity.finish();
            } else {
                showToast(ErrorMessages.getErrorMessage(resultCode));
            }
        } else if (PlatResult.PlatCmd.modifySubDeviceName == cmd) {

            dismissLoading();
            if (resultCode == 0) {
                // Sub-devices are found by device id plus channel mDevChn, the same pair used in
                // the request and in the preference key.
                DeviceManager.getInstance().getSubDevice(mDeviceId, mDevChn).subDevName = newName;
                mActivity.finish();
            } else {
                showToast(ErrorMessages.getErrorMessage(resultCode));
            }

        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }


    public void saveName(String newName) {
        if (nameType == 1004) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", newName);
            // The caller receives result code 1005 with the new name under
            // "EXTRA_SELECTED_DEV_NAME"; this type sends no network request.
            mActivity.setResult(1005, intent);
            mActivity.finish();
        } else if (nameType == 1003) {
            showLoading();
            this.newName = newName;
            // Written before the request is sent, whatever the reply turns out to be.
            PrefUtils.putString(mDeviceId, newName);

            mPlatModule.modifyDeviceAttr(mDeviceId, newName);

        } else if (nameType == 1006) {
            showLoading();
            this.newName = newName;
            // Key example: device "abc" on channel 2 gives "abc_subDevChn=2_subDevName".
            PrefUtils.putString(mDeviceId + "_subDevChn=" + mDevChn + "_subDevName", newName);

            mPlatModule.modifySubDeviceName(mDeviceId, mDevChn, newName);
        }
    }


    public boolean isNameChanged(String newName) {
        // When the is_voxx boolean resource is false, this returns false for every input, so
        // onBackPressed never prompts to save.
        if (mActivity.getResources().getBoolean(R.bool.is_voxx)) {
            // TextUtils.equals treats two nulls as equal, so a null original compared with
            // non-null trimmed text counts as changed.
            if (TextUtils.equals(originalName, newName)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
