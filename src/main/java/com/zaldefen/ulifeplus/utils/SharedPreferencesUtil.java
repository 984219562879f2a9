package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * The app's settings store: one SharedPreferences file of the application context. Writes are
 * committed at once, so a value put just before the process ends is kept.
 */
public class SharedPreferencesUtil {

    /**
     * Keys of the saved login. SP_USER_NAME holds the user name AES-encrypted (Aes128) with the key
     * made from SP_SAVE_TIME; SP_SAVE_PSW_N the encoded password.
     */
    public static class SpreContant {
        public static final String SP_USER_NAME = "SP_USER_NAME";
        public static final String SP_SAVE_PSW_N = "SP_SAVE_PSW_N";
        public static final String SP_SAVE_TIME = "SP_SAVE_TIME";
        public static final String SP_COUNTRY_NO = "SP_COUNTRY_NO";
        public static final String SP_IS_SAVE = "SP_IS_SAVE";
        public static final String SP_IS_LOGOUT = "SP_IS_LOGOUT";
        public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE";
        /** the app update being downloaded: "&lt;version name&gt;_&lt;DownloadManager id&gt;" */
        public static final String SP_UPDATE_DOWNLOAD_ID = "SP_UPDATE_DOWNLOAD_ID";
        /** the MD5 the downloaded update file must have */
        public static final String SP_UPDATE_FILE_MD5 = "SP_UPDATE_FILE_MD5";
    }

    private static final String FILE_NAME = "ulifeplus_sp";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences sp() {
        return UlifeplusApp.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static void remove(String key) {
        sp().edit().remove(key).commit();
    }
}
