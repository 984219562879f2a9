package com.zaldefen.ulifeplus.ui.setting.light;

/**
 * Inherits the whole light schedule screen unchanged.
 */
public class SettingLightActivityCM extends SettingLightActivity {
}
