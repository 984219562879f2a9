/*
 * Builds a setBowlSetting request whose Status is a boolean rather than an integer switch, with
 * Time as an integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setBowlSetting command: Status, Time.
 */
public class SetBowlSettingRequest extends UlifeDevRequest {

	public SetBowlSettingRequest(String deviceId, boolean status, int time) {
		super(DevCmd.setBowlSetting, deviceId);
		put("Status", status);
		put("Time", time);
	}
}
