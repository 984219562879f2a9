package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;

/**
 * The phone's Wi-Fi connection (for the screens of the older add flow); see WifiAdmin.
 */
public class WifiInfoHelper {

    private final WifiAdmin wifiAdmin;

    public WifiInfoHelper(Context context) {
        wifiAdmin = new WifiAdmin(context);
    }

    public WifiInfo getWifiInfo() {
        return wifiAdmin.getWifiInfo();
    }

    public String getBssid() {
        return wifiAdmin.getBSSID();
    }

    public int getLocalIp() {
        return wifiAdmin.getIPAddress();
    }

    public String getMacAddress() {
        return wifiAdmin.getMacAddress();
    }
}
