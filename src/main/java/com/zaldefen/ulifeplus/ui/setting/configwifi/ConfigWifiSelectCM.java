package com.zaldefen.ulifeplus.ui.setting.configwifi;

/**
 * Inherits the Wi-Fi way selection screen unchanged.
 */
public class ConfigWifiSelectCM extends ConfigWifiSelect {
}
