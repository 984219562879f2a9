/*
 * Builds a per-channel command that names the sensor by its text id only, without the type that
 * AddNewIotSensorRequest sends.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The deleteIotSensor command: SensorId.
 */
public class DeleteIotSensorRequest extends UlifeDevRequest {

	public DeleteIotSensorRequest(String deviceId, int channel, String sensorId) {
		super(DevCmd.deleteIotSensor, deviceId, channel);
		put("SensorId", sensorId);
	}
}
