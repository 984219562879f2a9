package com.zaldefen.ulifeplus.util;

import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

/**
 * The app's settings store (for the older IoT and online shop screens); see SharedPreferencesUtil.
 */
public class PrefUtils {

    private PrefUtils() {
    }

    public static String getString(String key, String defValue) {
        return SharedPreferencesUtil.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferencesUtil.putString(key, value);
    }

    /** The name given to a device here, kept under its id. */
    public static void putDeviceName(String deviceId, String name) {
        SharedPreferencesUtil.putString(deviceId, name);
    }
}
