package com.obravia.platform.api.result;

import org.json.JSONObject;

/**
 * Reply to checkDeviceRegister: whether the device has come online at the platform.
 */
public class CheckDeviceRegisterResult extends PlatResult {

    public String deviceId;
    public boolean isOnline;

    public CheckDeviceRegisterResult(int responseCode, String json) {
        super(PlatCmd.checkDeviceRegister, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        deviceId = body.optString("DeviceId");
        isOnline = body.optBoolean("IsOnline");
    }
}
