package com.zaldefen.ulifeplus.ui.setting.night;

/**
 * Inherits the whole night-vision screen unchanged.
 */
public class SettingNightActivityCM extends SettingNightActivity {
}
