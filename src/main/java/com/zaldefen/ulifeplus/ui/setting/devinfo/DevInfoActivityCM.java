package com.zaldefen.ulifeplus.ui.setting.devinfo;

/**
 * Inherits the device information screen unchanged.
 */
public class DevInfoActivityCM extends DevInfoActivity {
}
