package ulife.zaldefen.com.loglib;

/**
 * Stand-in for the class a_2 of the app's log library (ulife.zaldefen.com.loglib, not served by
 * any registry), which the Firebase services log through with a(tag, message). Logs at debug
 * level through {@link dbg}.
 */
public class a_2 {

    private a_2() {
    }

    public static void a(String tag, String msg) {
        dbg.D(tag, msg);
    }
}
