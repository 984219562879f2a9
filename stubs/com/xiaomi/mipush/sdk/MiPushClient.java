package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk, a push SDK no registry serves).
 * There is no push service behind it: registerPush registers nothing and no registration id is
 * handed out (getRegId answers null).
 */
public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
