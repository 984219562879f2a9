package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app ids and keys of the phone makers' push services. config reads them from the
 * application's manifest meta-data (HUAWEI_APPID, XIAOMI_APPID, XIAOMI_APPKEY, OPPO_APPKEY,
 * OPPO_APPSECRET, MEIZU_APPID, MEIZU_APPKEY); one the manifest does not give is "".
 */
public class PushConfig {
    public static String HUAWER_appId = "";
    public static String XIAOMI_appId = "";
    public static String XIAOMI_appKey = "";
    public static String OPPO_appKey = "";
    public static String OPPO_appSecret = "";
    public static String MEIZU_appId = "";
    public static String MEIZU_appKey = "";

    public static void config(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HUAWER_appId = read(metaData, "HUAWEI_APPID");
        XIAOMI_appId = read(metaData, "XIAOMI_APPID");
        XIAOMI_appKey = read(metaData, "XIAOMI_APPKEY");
        OPPO_appKey = read(metaData, "OPPO_APPKEY");
        OPPO_appSecret = read(metaData, "OPPO_APPSECRET");
        MEIZU_appId = read(metaData, "MEIZU_APPID");
        MEIZU_appKey = read(metaData, "MEIZU_APPKEY");
    }

    /** A value given as a number in the manifest comes back as its text. */
    private static String read(Bundle metaData, String name) {
        if (metaData == null) {
            return "";
        }
        Object value = metaData.get(name);
        return value == null ? "" : String.valueOf(value);
    }
}
