package com.obravia.platform.api.domain;

/**
 * One device of the account's device list as the platform reports it (getDeviceList).
 */
public class DeviceEntity {

    public String deviceId;
    public String deviceName;
    /** the model name, e.g. "GD5836" */
    public String deviceType;
    /**
     * the class of device (1 camera, 2 NVR, 3/4 VR, 5 pin port, 6 doorbell, 7/8 station); 1 when
     * the list gave none
     */
    public int deviceClass;
    /** 1 online, 0 offline */
    public int deviceStatus;
    /** true when the account owns the device, false when it was shared to it */
    public boolean isOwn;
    public String hwVersion;
    public String swVersion;
    public String streamPassword;
    /** the device records to the cloud; it has a TF (SD) card */
    public boolean supportCloud, supportTF;
    /** the talk the device offers: 0 none, 1 half duplex, 2 half and full duplex */
    public int talkType;
    /** where its cloud recordings are kept: 1 Alibaba OSS, 2 AWS S3, 0 unknown */
    public int ossType;
}
