package com.zaldefen.ulifeplus.ui.devadd.addwifi;

/**
 * The smart-link Wi-Fi add screen as WifiSelectActivity opens it; adds nothing to AddWiFiActivity.
 */
public class AddWiFiActivityCM extends AddWiFiActivity {
}
