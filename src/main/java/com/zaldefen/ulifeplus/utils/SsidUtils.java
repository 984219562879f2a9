package com.zaldefen.ulifeplus.utils;

/**
 * Wi-Fi names as the system gives them.
 */
public class SsidUtils {

    private SsidUtils() {
    }

    /** The name without the double quotes the system puts around it. */
    public static String formatSsid(String ssid) {
        return WifiUtils.removeDoubleQuotes(ssid);
    }
}
