package com.zaldefen.ulifeplus.ui.setting.time;

/**
 * Inherits the clock setting screen unchanged.
 */
public class TimeSettingActivityCM extends TimeSettingActivity {
}
