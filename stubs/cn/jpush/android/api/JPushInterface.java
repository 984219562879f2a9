package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client (cn.jpush.android, a push SDK no registry serves). There is no
 * push service behind it: init registers nothing, and no registration id is ever handed out
 * (getRegistrationID answers "").
 */
public class JPushInterface {

    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
