/*
 * Builds the StopIotSensorAlarmRequest message: its Body holds DeviceId, SensorId and SensorType,
 * and a null sensorId is left out.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The stopIotSensorAlarm command: SensorId, SensorType.
 */
public class StopIotSensorAlarmRequest extends UlifeDevRequest {

	public StopIotSensorAlarmRequest(String deviceId, String sensorId, int sensorType) {
		super(DevCmd.stopIotSensorAlarm, deviceId);
		put("SensorId", sensorId);
		put("SensorType", sensorType);
	}
}
