package ulife.zaldefen.com.loglib;

/**
 * Stand-in for Logger of the app's log library (ulife.zaldefen.com.loglib, not served by any
 * registry). Logs at debug level through {@link dbg}.
 */
public class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        dbg.D(tag, msg);
    }
}
