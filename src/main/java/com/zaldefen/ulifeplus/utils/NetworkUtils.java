package com.zaldefen.ulifeplus.utils;

import android.content.Context;

/**
 * The phone's network connection (for the screens of the older add flow and main page).
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** As NetUtil.getNetWorkState: -1 none, ConnectivityManager.TYPE_MOBILE, TYPE_WIFI. */
    public static int getNetworkType(Context context) {
        return NetUtil.getNetWorkState(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkOnline(context);
    }
}
