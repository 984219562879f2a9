package com.zaldefen.ulifeplus.ui.setting.cryalarm;

/**
 * Inherits the crying detection screen unchanged.
 */
public class CryAlarmActivityCM extends CryAlarmActivity {
}
