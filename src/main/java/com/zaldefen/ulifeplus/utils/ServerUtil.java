package com.zaldefen.ulifeplus.utils;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Which platform server region the app uses.
 */
public class ServerUtil {

    private static final String CHINA_CODE = "+86";

    private ServerUtil() {
    }

    /**
     * Sets the server region for the country with the calling code areaCode (as saved, "+86"), by
     * the rule of the country picker: apps of user types 27, 30 and 31 keep the region of
     * R.integer.server_type; otherwise China (+86) uses 102 and every other country 101.
     * An empty code changes nothing.
     */
    public static void checkAreaCodeServer(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        int userType = UlifeplusApp.userType;
        if (userType == 27 || userType == 30 || userType == 31) {
            ConfigManager.serverType = UlifeplusApp.app.getResources().getInteger(R.integer.server_type);
            return;
        }
        String code = areaCode.trim();
        if (!code.startsWith("+")) {
            code = "+" + code;
        }
        ConfigManager.serverType = TextUtils.equals(code, CHINA_CODE) ? 102 : 101;
    }
}
