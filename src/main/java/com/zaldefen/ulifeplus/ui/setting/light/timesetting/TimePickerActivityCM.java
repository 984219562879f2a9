package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

/**
 * Inherits the whole time picker unchanged.
 */
public class TimePickerActivityCM extends TimePickerActivity {
}
