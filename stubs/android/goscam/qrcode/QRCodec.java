package android.goscam.qrcode;

import android.content.Context;

/**
 * Stand-in for the native QR helper library (libzaldefen-qrc): the JNI holder the app asks for the
 * text of a smart-config QR code. The QR picture itself is drawn by the app from that text.
 *
 * checkValidApp is the library's licence check. This stand-in is no licensed build, so it always
 * answers "not valid" (false); there is no way to make it answer otherwise.
 */
public final class QRCodec {

	/** First line of every smart-config text, so a reader can tell the format and its version. */
	private static final String SMART_CFG_V1 = "SC1";

	private QRCodec() {
	}

	/** Licence check of the library: false, this build is not a valid licensed app. */
	public static boolean checkValidApp(Context context) {
		return false;
	}

	/**
	 * Text for a QR code a camera reads to join Wi-Fi: "SC1", the device id, the Wi-Fi name and its
	 * password, one per line. A null value is written as an empty line.
	 */
	public static String getSmartCfgQRTextV1(String devId, String ssid, String psw) {
		return SMART_CFG_V1 + "\n" + nonNull(devId) + "\n" + nonNull(ssid) + "\n" + nonNull(psw);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
