package com.obravia.platform.api.domain;

import java.util.List;

/**
 * The online state of one device, as the platform announces it (NotifyDeviceStatus).
 */
public class DeviceStatus {

    public String deviceId;
    /** 1 online, 0 offline */
    public int deviceStatus;
    /** the states of its sub-devices, empty when it has none */
    public List<DevSubEntity> subDevStatusList;
}
