package com.zaldefen.ulifeplus.ui.setting.light;

import java.util.List;

/**
 * 灯光设置 Contract
 */
public class SettingLightContract {

    interface View {

        /**
         * viewEnable: the schedule is on (some day selected); times as "HH:mm"; seven day flags,
         * index 0 first.
         */
        void updateView(boolean viewEnable, String turnOnTime, String turnOffTime, List<Boolean> selectedDays);

        void refreshWeekView(int position);

        void setDataToView(List<String> hourList, List<String> minuteList, int hourPosition, int minutePosition);
    }
}
