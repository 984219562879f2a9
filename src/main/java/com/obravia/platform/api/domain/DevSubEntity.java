package com.obravia.platform.api.domain;

/**
 * One sub-device (channel) of a device.
 */
public class DevSubEntity {

    public String deviceId;
    public String subId;
    public int chanNum;
    public String chanName;
    /** 1 online, 0 offline */
    public int status;
}
