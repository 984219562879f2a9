package com.obravia.platform.api.domain;

/**
 * One sensor of a scene task, on its condition side or its action side.
 */
public class ExeSensor {

    public String sensorId;
    public String sensorName;
    public Integer sensorType;
}
