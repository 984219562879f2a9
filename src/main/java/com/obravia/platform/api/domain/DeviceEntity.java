package com.obravia.platform.api.domain;

/**
 * One device of the account's device list as the platform reports it (getDeviceList).
 */
public class DeviceEntity {

    public String deviceId;
    public String deviceName;
    /** the model name, e.g. "GD5836" */
    public String deviceType;
    /** 1 online, 0 offline */
    public int deviceStatus;
    /** true when the account owns the device, false when it was shared to it */
    public boolean isOwn;
    public String hwVersion;
    public String swVersion;
    public String streamPassword;
}
