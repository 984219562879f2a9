package com.obravia.platform.api.domain;

/**
 * One sensor paired with a device (getDevSensorList).
 */
public class DevSensor {

    public String sensorId;
    public String sensorName;
    public int sensorType;
    /** the sensor's status as added or modified; 1 = enabled */
    public int enableSensor;
}
