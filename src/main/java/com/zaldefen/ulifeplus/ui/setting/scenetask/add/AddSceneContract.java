package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.ExeSensor;

import java.util.List;

/**
 * 添加/编辑场景任务 Contract
 */
public class AddSceneContract {

    interface View {

        void addSceneTaskCallback();

        void deleteSceneTaskCallbak();

        void modifySceneTaskCall();

        void getSceneIfExeListCallback(int sceneTaskId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList);

        /**
         * devSensorList: the sensors paired with the device, null when the list could not be read.
         */
        void getDevSensorList(List<DevSensor> devSensorList);
    }
}
