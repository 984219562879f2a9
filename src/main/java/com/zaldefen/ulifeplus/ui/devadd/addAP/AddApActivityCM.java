package com.zaldefen.ulifeplus.ui.devadd.addAP;

/**
 * The AP-hotspot add screen as WifiSelectActivity and APResetWifiActivity open it; adds nothing to
 * AddAPActivity.
 */
public class AddApActivityCM extends AddAPActivity {
}
