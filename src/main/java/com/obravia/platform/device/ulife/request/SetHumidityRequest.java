/*
 * Builds a setHumidity request from an integer alarm switch and humidity type plus double upper
 * and lower limits, stored in that order and never compared with each other.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setHumidity command: AlarmSwitch, HumType, MaxHum, MinHum.
 */
public class SetHumidityRequest extends UlifeDevRequest {

	public SetHumidityRequest(String deviceId, int alarmSwitch, int humType, double maxHum, double minHum) {
		super(DevCmd.setHumidity, deviceId);
		put("AlarmSwitch", alarmSwitch);
		put("HumType", humType);
		put("MaxHum", maxHum);
		put("MinHum", minHum);
	}
}
