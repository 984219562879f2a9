package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network connection.
 */
public class NetUtil {

    /** no connection */
    public static final int NETWORK_NONE = -1;
    /** mobile data (ConnectivityManager.TYPE_MOBILE) */
    public static final int NETWORK_MOBILE = ConnectivityManager.TYPE_MOBILE;
    /** Wi-Fi (ConnectivityManager.TYPE_WIFI) */
    public static final int NETWORK_WIFI = ConnectivityManager.TYPE_WIFI;

    private NetUtil() {
    }

    /**
     * The connection in use: NETWORK_NONE (-1), NETWORK_MOBILE (0) or NETWORK_WIFI (1); other
     * connected kinds (Ethernet, VPN...) count as mobile.
     */
    @SuppressWarnings("deprecation")
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** Whether the phone has a connection. */
    public static boolean isNetworkOnline(Context context) {
        return getNetWorkState(context) != NETWORK_NONE;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
