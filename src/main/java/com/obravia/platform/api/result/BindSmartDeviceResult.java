package com.obravia.platform.api.result;

/**
 * Reply to bindSmartDevice: the device the request named, also when binding failed.
 */
public class BindSmartDeviceResult extends PlatResult {

    private String bindDeviceId;

    public BindSmartDeviceResult(int responseCode, String json) {
        super(PlatCmd.bindSmartDevice, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        bindDeviceId = body(json).optString("DeviceId");
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }
}
