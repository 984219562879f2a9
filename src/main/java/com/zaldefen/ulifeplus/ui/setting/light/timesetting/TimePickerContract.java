/*
 * Lets the presenter fill the time picker's hour and minute wheels and set their positions.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import java.util.List;

/**
 * 时间选择 Contract
 */
public class TimePickerContract {

    interface View {

        void setDataToView(List<String> hourList, List<String> minuteList, int hourPosition, int minutePosition);
    }
}
