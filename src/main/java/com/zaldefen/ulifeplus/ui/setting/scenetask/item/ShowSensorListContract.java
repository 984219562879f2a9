/*
 * Declares the single callback that hands the device's paired sensors to the picking screen.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import com.obravia.platform.api.domain.DevSensor;

import java.util.List;

/**
 * 场景传感器选择 Contract
 */
public class ShowSensorListContract {

    interface View {

        void showSensorList(List<DevSensor> sensorList);
    }
}
