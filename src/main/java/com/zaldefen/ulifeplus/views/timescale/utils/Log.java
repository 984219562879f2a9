package com.zaldefen.ulifeplus.views.timescale.utils;

/**
 * Logging of the time scale widget. Info lines are written only while DEBUG is on, because the
 * scale logs at every frame; errors always.
 */
public class Log {
    public static boolean DEBUG = false;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
