package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

/**
 * Inherits the online Wi-Fi setting screen unchanged.
 */
public class OnlineConfigActivityCM extends OnlineConfigActivity {
}
