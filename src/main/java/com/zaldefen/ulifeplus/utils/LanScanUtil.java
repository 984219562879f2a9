package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.goscam.net.LanScan;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import java.util.List;

/**
 * The search for a camera on the local network while it is added: the wait for it to show up
 * after it got the Wi-Fi (LanScan), the one-off broadcast search (LanConnection), and the
 * multicast lock Android needs for the broadcasts to arrive.
 */
public class LanScanUtil {

    /** How long startScanLan waits for the camera before onLanScanTimeOut. */
    private static final int SCAN_TIMEOUT_MS = 3 * 60 * 1000;
    /** How long searchLanDeviceByDeviceID listens when it is given no time (0). */
    private static final int SEARCH_TIMEOUT_MS = 3000;
    private static final String LOCK_TAG = "ulifeplus-lan-scan";

    private static final LanScanUtil UTIL = new LanScanUtil();
    private static WifiManager.MulticastLock multicastLock;

    private LanScanUtil() {
    }

    public static LanScanUtil getUtil() {
        return UTIL;
    }

    /**
     * Waits for the camera targetId to show up on the network: callback hears it (on the scan's
     * own thread) with onLanScanMatched, or onLanScanTimeOut after SCAN_TIMEOUT_MS. A wait running
     * before ends.
     */
    public void startScanLan(String targetId, final DLanScanCallback callback) {
        LanScan.getInstance().startScan(targetId, SCAN_TIMEOUT_MS, new LanScan.OnLanScanListener() {
            @Override
            public void onLanScanMatched(boolean matched, String target, String devId, String ip, int bindFlag) {
                if (callback != null) {
                    callback.onLanScanMatched(matched, target, devId, ip, bindFlag);
                }
            }

            @Override
            public void onLanScanTimeOut() {
                if (callback != null) {
                    callback.onLanScanTimeOut();
                }
            }
        });
    }

    /** Ends the wait; its callback hears nothing more. */
    public void stopScanLan() {
        LanScan.getInstance().stopScan();
    }

    /** Ends the scan session. */
    public void releaseScanLan() {
        LanScan.getInstance().release();
    }

    /**
     * One broadcast search for the camera deviceId, listening timeoutMs (0: SEARCH_TIMEOUT_MS).
     * Blocks: call off the main thread.
     *
     * @return the camera as it answered, or null when it did not
     */
    public static LanDevice searchLanDeviceByDeviceID(String deviceId, int timeoutMs) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        List<LanDevice> devices = LanConnection.searchLanDevice(DevType.ALL, timeoutMs > 0 ? timeoutMs : SEARCH_TIMEOUT_MS);
        if (devices != null) {
            for (LanDevice device : devices) {
                if (device != null && deviceId.equals(device.szDevID)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Where the add flow would tell the camera deviceId at ip which server region to use. The LAN
     * SDK of this build (com.zaldefen.lan) has no command for that, so nothing is sent: the camera
     * keeps the region it has, and the platform binding that follows works the same.
     */
    public static void serverTypeSettingByDeviceID(String deviceId, String ip) {
    }

    /** Lets multicast and broadcast packets of the Wi-Fi reach the app until releaseMulticastLock. */
    public static synchronized void acquireMulticastLock(Context context) {
        if (multicastLock != null && multicastLock.isHeld()) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        multicastLock = wifiManager.createMulticastLock(LOCK_TAG);
        multicastLock.setReferenceCounted(false);
        multicastLock.acquire();
    }

    public static synchronized void releaseMulticastLock() {
        if (multicastLock != null) {
            if (multicastLock.isHeld()) {
                multicastLock.release();
            }
            multicastLock = null;
        }
    }

    /** Hears the camera found, or the end of the wait. */
    public interface DLanScanCallback {
        /**
         * @param matched  whether the camera is the one searched for (targetId)
         * @param targetId the id searched for
         * @param deviceId the id the camera answered with
         * @param ip       its address on the local network
         * @param bindFlag 1 while it is bound to an account, else 0
         */
        void onLanScanMatched(boolean matched, String targetId, String deviceId, String ip, int bindFlag);

        void onLanScanTimeOut();
    }
}
