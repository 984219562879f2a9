package com.zaldefen.ulifeplus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Hands what a vendor push SDK delivers on to the app. ZaldefenPush calls send with a token and
 * TYPE_TOKEN: the token is kept in the settings under its vendor's key and broadcast within the
 * app as PUSH_TOKEN_ACTION with the same key as extra, which MainActivity.TokenReceiver turns into
 * PlatModule.registPush.
 */
public class APushReceiver {

    private static final String TAG = "APushReceiver";

    /** What send carries: a vendor push token. */
    public static final int TYPE_TOKEN = 10;

    /** Action and extra keys of MainActivity.TokenReceiver. */
    public static final String ACTION_PUSH_TOKEN = "PUSH_TOKEN_ACTION";
    public static final String PUSH_TOKEN_JPUSH = "PUSH_TOKEN_JPUSH";
    public static final String PUSH_TOKEN_HUAWEI = "PUSH_TOKEN_HUAWEI";
    public static final String PUSH_TOKEN_MEIZU = "PUSH_TOKEN_MEIZU";
    public static final String PUSH_TOKEN_VIVO = "PUSH_TOKEN_VIVO";
    public static final String PUSH_TOKEN_OPPO = "PUSH_TOKEN_OPPO";
    public static final String PUSH_TOKEN_XIAOMI = "PUSH_TOKEN_XIAOMI";

    private APushReceiver() {
    }

    /**
     * @param data     the token
     * @param type     TYPE_TOKEN; anything else is logged and dropped
     * @param pushType the vendor, one of ZaldefenPush's push type ids
     */
    public static void send(String data, int type, int pushType) {
        if (type != TYPE_TOKEN) {
            dbg.D(TAG, "send: unknown type " + type + ", dropped");
            return;
        }
        String key = tokenKey(pushType);
        Context context = ZaldefenPush.getContext();
        if (TextUtils.isEmpty(data) || key == null || context == null) {
            dbg.D(TAG, "send: no token, no vendor key or no context, pushType=" + pushType);
            return;
        }
        // The settings belong to the main process; a token met elsewhere is only broadcast.
        if (UlifeplusApp.app != null) {
            SharedPreferencesUtil.putString(key, data);
        }
        Intent intent = new Intent(ACTION_PUSH_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(key, data);
        context.sendBroadcast(intent);
        // Logs only which vendor's token went out, never the token.
        dbg.D(TAG, "send: token broadcast, key=" + key);
    }

    /** Extra key of a vendor's token, null for a vendor without one. */
    private static String tokenKey(int pushType) {
        switch (pushType) {
            case ZaldefenPush.HUAWER:
                return PUSH_TOKEN_HUAWEI;
            case ZaldefenPush.JPUSH:
                return PUSH_TOKEN_JPUSH;
            case ZaldefenPush.XIAOMI:
                return PUSH_TOKEN_XIAOMI;
            case ZaldefenPush.OPPO:
                return PUSH_TOKEN_OPPO;
            case ZaldefenPush.VIVO:
                return PUSH_TOKEN_VIVO;
            case ZaldefenPush.MEIZU:
                return PUSH_TOKEN_MEIZU;
            default:
                return null;
        }
    }
}
