package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi: its band, names as the system gives them, scan lists.
 */
public class WifiUtils {

    private WifiUtils() {
    }

    /** Whether the phone is on a 5 GHz Wi-Fi (cameras join 2.4 GHz only). */
    @SuppressWarnings("deprecation")
    public static boolean isWifi5G(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        int frequency = info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /** The name without the double quotes the system puts around it ("\"Home\"" gives "Home"). */
    public static String removeDoubleQuotes(String ssid) {
        if (ssid == null) {
            return null;
        }
        int length = ssid.length();
        if (length > 1 && ssid.charAt(0) == '"' && ssid.charAt(length - 1) == '"') {
            return ssid.substring(1, length - 1);
        }
        return ssid;
    }

    /**
     * Tidies a scan list in place: networks without a name go, of several with one name only the
     * strongest stays, and the strongest come first.
     */
    public static void selectWifis(List<ScanResult> list) {
        if (list == null) {
            return;
        }
        Map<String, ScanResult> strongest = new HashMap<>();
        for (ScanResult result : list) {
            if (result == null || TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult known = strongest.get(result.SSID);
            if (known == null || result.level > known.level) {
                strongest.put(result.SSID, result);
            }
        }
        Iterator<ScanResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            ScanResult result = iterator.next();
            if (result == null || TextUtils.isEmpty(result.SSID) || strongest.get(result.SSID) != result) {
                iterator.remove();
            }
        }
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
    }
}
