package com.zaldefen.ulifeplus.ui.devadd.addlan;

/**
 * The LAN add intro as the add flow opens it; adds nothing to AddLanTipActivity.
 */
public class AddLanTipActivityCM extends AddLanTipActivity {
}
