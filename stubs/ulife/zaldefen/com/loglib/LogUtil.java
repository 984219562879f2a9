package ulife.zaldefen.com.loglib;

/**
 * Stand-in for LogUtil of the app's log library (ulife.zaldefen.com.loglib, not served by any
 * registry). Both calls log at debug level through {@link dbg}.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        dbg.D(tag, msg);
    }

    public static void log(String tag, String msg) {
        dbg.D(tag, msg);
    }
}
