package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Switches the phone to a given Wi-Fi (a camera's hotspot, then back to the home network).
 */
@SuppressWarnings("deprecation")
public class WifiConnect {

    /** The security of a Wi-Fi. */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final WifiManager wifiManager;

    public WifiConnect(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Joins the Wi-Fi ssid, using the phone's saved setting for it when there is one.
     *
     * @return whether the system took the request (the switch itself takes a few seconds)
     */
    public boolean connect(String ssid, String password, WifiCipherType type) {
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        openWifi();
        WifiConfiguration existing = findSaved(ssid);
        if (existing != null) {
            return wifiManager.enableNetwork(existing.networkId, true);
        }
        return connectCreateWifi(ssid, password, type);
    }

    /**
     * Joins the Wi-Fi ssid with a new setting made from password and type (a saved one for it is
     * replaced).
     *
     * @return whether the system took the request
     */
    public boolean connectCreateWifi(String ssid, String password, WifiCipherType type) {
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        openWifi();
        WifiConfiguration existing = findSaved(ssid);
        if (existing != null) {
            wifiManager.removeNetwork(existing.networkId);
        }
        int networkId = wifiManager.addNetwork(createConfig(ssid, password, type));
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    /** The security of the Wi-Fi ssid from the last scan: WPA, WEP, none, or INVALID when not seen. */
    public static WifiCipherType getCipherType(Context context, String ssid) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (results != null && ssid != null) {
            for (ScanResult result : results) {
                if (result != null && ssid.equals(result.SSID)) {
                    String capabilities = result.capabilities == null ? "" : result.capabilities;
                    if (capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")) {
                        return WifiCipherType.WIFICIPHER_WPA;
                    }
                    if (capabilities.contains("WEP")) {
                        return WifiCipherType.WIFICIPHER_WEP;
                    }
                    return WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }

    /** The name of the Wi-Fi the phone is on, without quotes; null when it is on none. */
    public static String getCurrentSSid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return WifiUtils.removeDoubleQuotes(info.getSSID());
    }

    private void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private WifiConfiguration findSaved(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            String quoted = "\"" + ssid + "\"";
            for (WifiConfiguration config : configs) {
                if (config != null && quoted.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private static WifiConfiguration createConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + (password == null ? "" : password) + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + (password == null ? "" : password) + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
