/*
 * Builds a setDevTemperature request with an integer alarm switch and type plus double upper and
 * lower limits; the limits are stored without being compared to each other.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevTemperature command: AlarmSwitch, TempType, MaxTemp, MinTemp.
 */
public class SetDevTempRequest extends UlifeDevRequest {

	public SetDevTempRequest(String deviceId, int alarmSwitch, int tempType, double maxTemp, double minTemp) {
		super(DevCmd.setDevTemperature, deviceId);
		put("AlarmSwitch", alarmSwitch);
		put("TempType", tempType);
		put("MaxTemp", maxTemp);
		put("MinTemp", minTemp);
	}
}
