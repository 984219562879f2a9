package com.zaldefen.ulifeplus.ui.devadd.addlan;

/**
 * The LAN / by-ID add screen as the add flow opens it; adds nothing to AddLanActivity.
 */
public class AddLanActivityCM extends AddLanActivity {
}
