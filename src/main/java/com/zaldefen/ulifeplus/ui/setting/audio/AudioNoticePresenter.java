/*
 * Sends reads and writes for channel 0 through the cached device's connection and handles the
 * replies in onDevEvent. A write shows a loading state that its reply dismisses, toasts the
 * outcome and then reads the volumes back. Failed reads are dropped without a message, so the view
 * keeps its last values.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDoorbellBellsParamResult;
import com.obravia.platform.device.result.GetStationBellsParamResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Ring volumes of a doorbell set: the base station's and the doorbell's. Both are read on entry;
 * a set is followed by reading that volume again, so the screen shows what the device keeps.
 */
public class AudioNoticePresenter extends BasePresenter<AudioNoticeContract.View> implements AudioNoticeContract.Presenter {

    private Device device() {
        // Looked up on each call, so while the device is missing from the cache every request does
        // nothing.
        return DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    public void requestData() {
        Device device = device();
        if (device == null) {
            return;
        }
        // Type 6 gets no station read, which matches the screen hiding that row.
        if (device.deviceType != 6) {
            device.getConnection().getStationBellsParam(0);
        }
        device.getConnection().getDoorbellBellsParam(0);
    }

    @Override
    public void setStationVolume(int volume) {
        Device device = device();
        if (device != null) {
            showLoading();
            device.getConnection().setStationBells(0, volume);
        }
    }

    @Override
    public void setDoorbellVolume(int volume) {
        Device device = device();
        if (device != null) {
            showLoading();
            device.getConnection().setDoorbellVolume(0, volume);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        int code = devResult.getResponseCode();
        switch (devResult.getDevCmd()) {
            case getStationBellsParam:
                if (code == 0) {
                    mView.showStationVolume(((GetStationBellsParamResult) devResult).volume);
                }
                break;
            case getDoorbellBellsParam:
                if (code == 0) {
                    mView.showDoorbellVolume(((GetDoorbellBellsParamResult) devResult).volume);
                }
                break;
            case setStationBells:
            case setDoorbellVolume:
                dismissLoading();
                showToast(code == 0 ? mActivity.getString(R.string.save_success) : ErrorCodeUtil.handlePlatResultCode(code));
                // Reads the volumes again after success or failure: setting the doorbell to 40
                // gives a save toast, then a doorbell read whose reply calls showDoorbellVolume
                // with the value the device kept, 40 if it took the change.
                requestData();
                break;
            default:
                break;
        }
    }
}
