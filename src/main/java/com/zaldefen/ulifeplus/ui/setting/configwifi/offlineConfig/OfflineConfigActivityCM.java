package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

/**
 * Inherits the offline Wi-Fi setting screen unchanged.
 */
public class OfflineConfigActivityCM extends OfflineConfigActivity {
}
