package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * The settings hub the callers open. Its binding also binds the sensor and scene rows into the
 * two fields below and sends their clicks to the inherited onClick.
 */
public class DevSettingActivityCM extends DevSettingActivity {
    SettingItemView mSivAddSensor;
    SettingItemView mSivScene;
}
