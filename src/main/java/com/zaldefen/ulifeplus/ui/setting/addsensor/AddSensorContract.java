package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.device.domain.IotSensorInfo;

import java.util.List;

public interface AddSensorContract {

    interface View {
        /** Sensor states read from the device; strobeSirenState is the shared siren state. */
        void getIotSensorState(List<IotSensorInfo> sensorInfoList, int strobeSirenState);

        /** Sensor list kept by the server for the device. */
        void getDevSensorList(List<DevSensor> list);

        void modifyCallBack();

        void deleteCallBack();
    }
}
