/*
 * Reads DeviceId and IsOnline from the Body of a queryDeviceOnlineStatus reply. Without a reply
 * both keep their defaults, null and 0.
 */
package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to queryDeviceOnlineStatus: isOnline 1 when the device is online, else 0.
 */
public class QueryDeviceOnlineStatusResult extends PlatResult {

    public String deviceId;
    public int isOnline;

    public QueryDeviceOnlineStatusResult(int responseCode, String json) {
        super(PlatCmd.queryDeviceOnlineStatus, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        deviceId = body.optString("DeviceId");
        // A missing or non-numeric IsOnline reads as 0, the same as offline.
        isOnline = body.optInt("IsOnline");
    }
}
