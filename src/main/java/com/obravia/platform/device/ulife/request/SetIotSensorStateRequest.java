/*
 * Builds a setIotSensorState request for one channel: the sensor is named by an integer type and a
 * string id, and its state and scene mode state follow as integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setIotSensorState command: SensorType, SensorId, SensorState, SceneModeState.
 */
public class SetIotSensorStateRequest extends UlifeDevRequest {

	public SetIotSensorStateRequest(String deviceId, int channel, int sensorType, String sensorId, int sensorState, int sceneModeState) {
		super(DevCmd.setIotSensorState, deviceId, channel);
		put("SensorType", sensorType);
		put("SensorId", sensorId);
		put("SensorState", sensorState);
		put("SceneModeState", sceneModeState);
	}
}
