/*
 * Builds a per-channel query for one sensor, identified by its integer type and its text id, the
 * same pair that AddNewIotSensorRequest sends.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getIotSensorState command: SensorType, SensorId.
 */
public class GetIotSensorStateRequest extends UlifeDevRequest {

	public GetIotSensorStateRequest(String deviceId, int channel, int sensorType, String sensorId) {
		super(DevCmd.getIotSensorState, deviceId, channel);
		put("SensorType", sensorType);
		put("SensorId", sensorId);
	}
}
