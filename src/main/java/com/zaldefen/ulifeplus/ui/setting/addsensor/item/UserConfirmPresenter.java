package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Adds a siren when the confirm screen opens, and deletes it again when the user says it did not
 * sound.
 */
public class UserConfirmPresenter extends BasePresenter<UserConfirmContract.View> {

    /** Id of the siren being added, reported to the view once the device has it. */
    private String pendingSensorId;

    public void addNewIotSensor(int channel, int sensorType) {
        if (mDevModule != null) {
            pendingSensorId = SensorItemPresenter.newSensorId();
            mDevModule.addNewIotSensor(channel, pendingSensorId, sensorType);
        }
    }

    public void deleteIotSensor(int channel, String sensorId) {
        if (mDevModule != null) {
            mDevModule.deleteIotSensor(channel, sensorId);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        switch (devResult.getDevCmd()) {
            case addNewIotSensor:
                if (devResult.getResponseCode() == 0) {
                    mView.addIotStrobeSirenCallback(pendingSensorId);
                }
                break;
            case deleteIotSensor:
                mView.deleteIotSensorCallback();
                break;
            default:
                break;
        }
    }
}
