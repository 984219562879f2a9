package com.zaldefen.ulifeplus.ui.setting.temp;

/**
 * Inherits the whole temperature alarm screen unchanged.
 */
public class TempSettingActivityCM extends TempSettingActivity {
}
