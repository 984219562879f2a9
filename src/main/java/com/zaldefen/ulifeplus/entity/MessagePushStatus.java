package com.zaldefen.ulifeplus.entity;

/**
 * One row of the message settings: a device and whether its alarm messages are pushed (status).
 */
public class MessagePushStatus {
    private String deviceId;
    private String deviceName;
    private boolean status;

    public MessagePushStatus(String deviceId, String deviceName, boolean status) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
