/*
 * Declares the temperature alarm setting: the view shows a TempInfo, and the presenter reads,
 * saves and compares it, with each call returning a boolean.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.obravia.platform.device.domain.TempInfo;

/**
 * 温度告警设置 Contract
 */
public class TempSettingContract {

    interface View {

        void setServerDataToView(TempInfo tempInfo);
    }

    interface Presenter {

        boolean getTemperatureInfo();

        boolean setTemperature(int tempType, int tempAlarmSwitch, int upperLimit, int lowerLimit);

        boolean hasChanged(TempInfo tempInfo);
    }
}
