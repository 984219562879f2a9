/*
 * Relays sensor commands to two modules and turns their asynchronous replies into view callbacks.
 * Device-side calls go to mDevModule and are silently dropped while it is null; server-side calls
 * go to mPlatModule. Replies come back through onDevEvent and OnPlatformEvent, where response code
 * 0 means success and any other code becomes a toast through ErrorCodeUtil. The only state kept
 * between a call and its reply is the modifyCallBack flag.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.List;

/**
 * IoT sensors of a device: their states on the device (getIotSensorState, switch, delete) and
 * their records on the server (list, add, rename/switch, delete).
 */
public class AddSensorPresenter extends BasePresenter<AddSensorContract.View> {

    /** Whether the pending modifyDevSensorInfo reply should reload the list (a rename). */
    private boolean modifyCallBack;

    public void getIotSensorState(int channel, int sensorType, String sensorId) {
        if (mDevModule != null) {
            mDevModule.getIotSensorState(channel, sensorType, sensorId);
        }
    }

    public void setIotSensorState(int channel, int sensorType, String sensorId, int state, int sceneModeState) {
        if (mDevModule != null) {
            mDevModule.setIotSensorState(channel, sensorType, sensorId, state, sceneModeState);
        }
    }

    public void setIotStrobeSirenState(int channel, int state) {
        if (mDevModule != null) {
            mDevModule.setIotStrobeSirenState(channel, state);
        }
    }

    public void deleteIotSensor(int channel, String sensorId) {
        if (mDevModule != null) {
            mDevModule.deleteIotSensor(channel, sensorId);
        }
    }

    public void getDevSensorList(String deviceId) {
        mPlatModule.getDevSensorList(deviceId);
    }

    public void addDeviceSensor(String deviceId, String sensorId, int sensorType, int sensorState, String sensorName, String sensorPos) {
        mPlatModule.addDeviceSensor(deviceId, sensorId, sensorType, sensorState, sensorName, sensorPos);
    }

    /** callBack: reload the list once the server has the change (a rename). */
    public void modifyDevSensorInfo(String deviceId, String sensorId, int sensorState, String sensorName, boolean callBack) {
        // Set before the request goes out so the reply, handled in OnPlatformEvent, sees the
        // caller's choice; each later call overwrites it.
        modifyCallBack = callBack;
        mPlatModule.modifyDevSensorInfo(deviceId, sensorId, sensorState, sensorName);
    }

    public void deleteDeviceSensor(String deviceId, String sensorId) {
        mPlatModule.deleteDeviceSensor(deviceId, sensorId);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        if (devResult.getDevCmd() == DevResult.DevCmd.getIotSensorState) {
            if (devResult.getResponseCode() == 0) {
                List<IotSensorInfo> list = ((GetIotSensorStateResult) devResult).iotSensorInfos;
                // On success the view gets the device's list together with the siren state derived
                // from it.
                mView.getIotSensorState(list, sirenState(list));
            } else {
                // On failure the view gets no callback, only the toast, so whatever it shows stays
                // as it was.
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
            }
        }
    }

    /** The shared siren state: that of the first siren (type 1) in the list, else off. */
    private static int sirenState(List<IotSensorInfo> list) {
        // Example: types [2, 1, 1] with states [1, 0, 1] give 0, taken from the first siren; a
        // null list or one with no siren also gives 0.
        if (list != null) {
            for (IotSensorInfo info : list) {
                if (info.sensorType == 1) {
                    return info.sensorState;
                }
            }
        }
        return 0;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int code = result.getResponseCode();
        // Only these three commands are handled; every other platform reply falls to default and
        // is ignored.
        switch (result.getPlatCmd()) {
            case getDevSensorList:
                if (code == 0) {
                    mView.getDevSensorList(((GetDevSensorListResult) result).devSensorList);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case modifyDevSensorInfo:
                if (code == 0) {
                    if (modifyCallBack) {
                        // Cleared before notifying, so one flag set by a rename is used up by
                        // exactly one successful reply; a failed reply leaves it set.
                        modifyCallBack = false;
                        mView.modifyCallBack();
                    }
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case deleteDeviceSensor:
                if (code == 0) {
                    mView.deleteCallBack();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            default:
                break;
        }
    }
}
