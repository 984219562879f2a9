/*
 * Builds a per-channel command that carries the sensor's id as text and its type as an integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The addNewIotSensor command: SensorId, SensorType.
 */
public class AddNewIotSensorRequest extends UlifeDevRequest {

	public AddNewIotSensorRequest(String deviceId, int channel, String sensorId, int sensorType) {
		super(DevCmd.addNewIotSensor, deviceId, channel);
		put("SensorId", sensorId);
		put("SensorType", sensorType);
	}
}
