package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * The pairing-QR screen as the add flow opens it; adds nothing to QrActivity.
 */
public class QrActivityCM extends QrActivity {
}
