package com.obravia.platform.device.domain;

/**
 * One IoT sensor paired with a device (GetIotSensorStateResult).
 */
public class IotSensorInfo {

	public String sensorId;
	public int sensorType;
	public int sensorState;
	public int sceneModeState;
}
