package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi connection of the phone, as read when the screen made this object (getWifiInfo
 * reads it again).
 */
public class WifiAdmin {

    private final WifiManager wifiManager;
    private WifiInfo wifiInfo;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        getWifiInfo();
    }

    /** The connection now (null when the phone has no Wi-Fi service). */
    @SuppressWarnings("deprecation")
    public WifiInfo getWifiInfo() {
        wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return wifiInfo;
    }

    /** The access point's address, or null. */
    public String getBSSID() {
        return wifiInfo == null ? null : wifiInfo.getBSSID();
    }

    /** The phone's IPv4 address on the Wi-Fi as the system packs it (0: none). */
    @SuppressWarnings("deprecation")
    public int getIPAddress() {
        return wifiInfo == null ? 0 : wifiInfo.getIpAddress();
    }

    /** The phone's Wi-Fi MAC address as the system gives it (a fixed value on new Android), or null. */
    @SuppressWarnings("deprecation")
    public String getMacAddress() {
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }
}
