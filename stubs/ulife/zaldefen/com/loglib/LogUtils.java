package ulife.zaldefen.com.loglib;

/**
 * Stand-in for LogUtils of the app's log library (ulife.zaldefen.com.loglib, not served by any
 * registry). Logs at debug level through {@link dbg}.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        dbg.D(tag, msg);
    }
}
