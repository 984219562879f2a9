/*
 * Builds a setLightTimeInfo request from begin and end hour and minute values plus a WeekDays
 * integer, five keys in all.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLightTimeInfo command: BeginHour, BeginMinute, EndHour, EndMinute, WeekDays.
 */
public class SetLightTimeInfoRequest extends UlifeDevRequest {

	/**
	 * No hour or minute range is checked here, nor whether the end follows the begin; such values
	 * pass through as given.
	 */
	public SetLightTimeInfoRequest(String deviceId, int beginHour, int beginMinute, int endHour, int endMinute, int weekDays) {
		super(DevCmd.setLightTimeInfo, deviceId);
		put("BeginHour", beginHour);
		put("BeginMinute", beginMinute);
		put("EndHour", endHour);
		put("EndMinute", endMinute);
		put("WeekDays", weekDays);
	}
}
