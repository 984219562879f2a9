package com.obravia.platform.api;

/**
 * The platform settings the app chooses at start (UlifeplusApp) and when the user picks a country
 * (ChooseCountryActivity).
 */
public class ConfigManager {

    /** 1: platform calls over the native session (PlatformSession); 2: over HTTP */
    public static int transportProtocol = 1;
    /** the server region: 101 international, 102 China, 103 test (China), 104 Europe */
    public static int serverType = 101;
    /** whether passwords are sent encoded (GosSession.encodeData) */
    public static boolean IS_ENCRYPT;

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The key of the current server: "CN_URL", "EN_URL", "TEST_URL_NET_CN" or "TRAGA_URL". */
    public String getCurServer() {
        switch (serverType) {
            case 102:
                return "CN_URL";
            case 103:
                return "TEST_URL_NET_CN";
            case 104:
                return "TRAGA_URL";
            default:
                return "EN_URL";
        }
    }
}
