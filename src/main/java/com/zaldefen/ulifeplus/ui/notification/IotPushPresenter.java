package com.zaldefen.ulifeplus.ui.notification;

import android.text.TextUtils;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DevModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Asks the platform for the sensors of the alarm's camera (getDevSensorList) and tells the view
 * when the alarming sensor is among them; stops the camera's siren over the device connection.
 */
public class IotPushPresenter extends BasePresenter<IotPushContract.View> implements IotPushContract.Presenter {

    private static final String TAG = "IotPushPresenter";

    /** Id of the sensor that raised the alarm, asked for in isBind. */
    private String mSubId;

    private String mSensorDeviceId;

    @Override
    public void isBind(String subId, String userName, String deviceId) {
        mSubId = subId;
        mSensorDeviceId = deviceId;
        if (!TextUtils.equals(deviceId, mDeviceId)) {
            // A later alarm of another camera reached the open popup, so the siren goes to that
            // camera from now on.
            if (mDevModule != null) {
                mDevModule.removeCallback();
                mDevModule = null;
            }
            mDeviceId = deviceId;
            if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().findDeviceById(deviceId) != null) {
                mDevModule = new DevModule(deviceId);
                mDevModule.addCallback(this);
            }
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(subId) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        mPlatModule.getDevSensorList(deviceId);
    }

    @Override
    public void stopIotStrobeSiren(int taskSeq) {
        if (mDevModule == null) {
            showToast(R.string.error_code_10093);
            return;
        }
        mDevModule.stopIotStrobeSiren(taskSeq);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (result.getPlatCmd() != PlatResult.PlatCmd.getDevSensorList || mView == null) {
            return;
        }
        if (result.getResponseCode() != 0) {
            dbg.D(TAG, "getDevSensorList failed:" + result.getResponseCode());
            return;
        }
        GetDevSensorListResult listResult = (GetDevSensorListResult) result;
        if (listResult.devSensorList == null) {
            return;
        }
        for (DevSensor sensor : listResult.devSensorList) {
            if (mSubId != null && mSubId.equals(sensor.sensorId)) {
                mView.isBindCallback();
                return;
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        if (devResult.getDevCmd() != DevResult.DevCmd.stopIotStrobeSiren
                || mSensorDeviceId == null || !mSensorDeviceId.equals(deviceId)) {
            return;
        }
        showToast(devResult.getResponseCode() == 0 ? R.string.set_success : R.string.set_failed);
    }
}
