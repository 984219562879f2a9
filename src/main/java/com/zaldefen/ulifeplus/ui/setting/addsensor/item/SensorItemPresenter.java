package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.UUID;

/**
 * Adds one IoT sensor of a type to the device and reports "success" or "fail".
 */
public class SensorItemPresenter extends BasePresenter<SensorItemContract.View> {

    /**
     * Asks the device to add a sensor of the type. The device keeps the sensor under the id the
     * app gives it, so a new id is made here.
     */
    public void addNewIotSensor(int channel, int sensorType) {
        if (mDevModule == null || !mDevModule.addNewIotSensor(channel, newSensorId(), sensorType)) {
            mView.returnAddReuslt("fail");
        }
    }

    /** A new sensor id: 16 hex digits. */
    static String newSensorId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        if (devResult.getDevCmd() == DevResult.DevCmd.addNewIotSensor) {
            mView.returnAddReuslt(devResult.getResponseCode() == 0 ? "success" : "fail");
        }
    }
}
