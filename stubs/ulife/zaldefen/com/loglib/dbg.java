package ulife.zaldefen.com.loglib;

import android.util.Log;

/**
 * Stand-in for the app's log library (ulife.zaldefen.com.loglib, not served by any registry): the
 * class the app logs through. It writes to android.util.Log. Debug lines (D, d) are written only
 * while {@link #debuggable} is set (UlifeplusApp sets it from the build's debuggable flag); error
 * lines (E) always.
 */
public class dbg {

    /** Set by UlifeplusApp.onCreate; a few callers read it to log extra detail. */
    public static boolean debuggable = false;

    private dbg() {
    }

    public static void D(String tag, String msg) {
        if (debuggable) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        D(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
