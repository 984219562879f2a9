package com.obravia.platform.device.util;

import android.util.Log;

/**
 * Log output of the device SDK.
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}
