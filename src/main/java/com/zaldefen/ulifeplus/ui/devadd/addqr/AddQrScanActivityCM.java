package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * The wait-for-online-and-bind screen as QrActivity opens it; adds nothing to AddQrScanActivity.
 */
public class AddQrScanActivityCM extends AddQrScanActivity {
}
