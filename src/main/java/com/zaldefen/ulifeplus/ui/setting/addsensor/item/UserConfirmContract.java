package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

public interface UserConfirmContract {

    interface View {
        /** The id of the siren just added. */
        void addIotStrobeSirenCallback(String sensorId);

        void deleteIotSensorCallback();
    }
}
