/*
 * Every request shows the loading indicator, and onDevEvent dismisses it when the matching reply
 * arrives. A getSubDeviceInfo reply with code 0 and values hands them to the view, and each of the
 * three doorbell PIR set replies shows a success or failure toast. A request goes out only when a
 * module or connection exists; otherwise nothing is sent and no loader shows.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

/**
 * 门铃 PIR 设置: reads the doorbell (sub-device) values with getSubDeviceInfo and sends the PIR
 * switch, sensitivity and recording time straight to the device connection, as the settings hub
 * does for the other doorbell values (DevModule has no doorbell PIR calls).
 */
public class SettingPirPresenter extends BasePresenter<SettingPirContract.View> {

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getSubDeviceInfo == cmd) {
            dismissLoading();
            // A zero code with no values is treated as a failure too.
            if (code == 0 && ((GetSubDeviceInfoResult) result).subDeviceInfo != null) {
                mView.showSubDeviceInfo(((GetSubDeviceInfoResult) result).subDeviceInfo);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDoorbellPir == cmd
                || DevResult.DevCmd.setDoorbellPirSensitivity == cmd
                || DevResult.DevCmd.setDoorbellPirRecderuration == cmd) {
            dismissLoading();
            if (code == 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    public void getSubDeviceInfo() {
        if (mDevModule == null) {
            return;
        }
        showLoading();
        mDevModule.getSubDeviceInfo(0);
    }

    public void pir(boolean on) {
        Connection connection = connection();
        if (connection != null) {
            showLoading();
            // Unlike the two setters below, the channel here is fixed at 0; on is sent as 1 and
            // off as 0.
            connection.setDoorbellPir(0, on ? 1 : 0);
        }
    }

    /**
     * Sends the sensitivity unchanged for the caller's channel; the reply arrives in onDevEvent.
     */
    public void setDoorbellPirSensitivity(int channel, int sensitivity) {
        Connection connection = connection();
        if (connection != null) {
            showLoading();
            connection.setDoorbellPirSensitivity(channel, sensitivity);
        }
    }

    public void setDoorbellPirRecderuration(int channel, int seconds) {
        Connection connection = connection();
        if (connection != null) {
            showLoading();
            connection.setDoorbellPirRecderuration(channel, seconds);
        }
    }

    /**
     * Looks the device up by mDeviceId on each call. It returns null when no device matches, and
     * otherwise whatever getConnection gives; callers send nothing on null.
     */
    private Connection connection() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        return device == null ? null : device.getConnection();
    }
}
