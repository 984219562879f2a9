package com.obravia.platform.api;

import android.content.Context;

/**
 * Start-up of the platform SDK: keeps the application context and the debug switch.
 */
public class Zaldefen {

    private static Context context;
    private static volatile boolean debug;

    private Zaldefen() {
    }

    /**
     * Called once from Application.onCreate. Of the arguments only the context is kept: the SDK
     * has one transport (the platform session) and takes the user type with each call that needs
     * it.
     */
    public static void init(Context app, int appType, int transportProType, int projectType, int userType,
                            boolean useP2P, int p2pType, Object reserve) {
        context = app;
    }

    /** When on, GosSession logs every platform message it sends and receives. */
    public static void setDebugenble(boolean enable) {
        debug = enable;
    }

    static boolean isDebug() {
        return debug;
    }

    public static Context getContext() {
        return context;
    }
}
