package com.obravia.platform.api.result;

/**
 * Reply to queryDeviceNetOnline: whether the device is online at the platform.
 */
public class QueryDeviceNetOnlineResult extends PlatResult {

    public boolean isOnline;

    public QueryDeviceNetOnlineResult(int responseCode, String json) {
        super(PlatCmd.queryDeviceNetOnline, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        isOnline = body(json).optBoolean("IsOnline");
    }
}
