package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceStatus;

import java.util.List;

/**
 * The platform's announcement that devices of the account went online or offline. It arrives with
 * a heartbeat reply of the long connection.
 */
public class NotifyDeviceStatusResult extends PlatResult {

    private List<DeviceStatus> deviceStatusList;

    public NotifyDeviceStatusResult(int responseCode, String json) {
        super(PlatCmd.NotifyDeviceStatus, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        deviceStatusList = Entities.deviceStatus(body(json).optJSONArray("DeviceStatus"));
    }

    public List<DeviceStatus> getDeviceStatusList() {
        return deviceStatusList;
    }
}
