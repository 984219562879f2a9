package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Meizu push client (com.meizu.cloud.pushsdk, a push SDK no registry serves).
 * There is no push service behind it: register registers nothing and hands out no token.
 */
public class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
