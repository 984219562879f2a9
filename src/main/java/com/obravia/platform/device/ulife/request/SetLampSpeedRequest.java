/*
 * Builds a setLampSpeed request for one channel, whose speed integer is stored under Speed without
 * a range check.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampSpeed command: Speed.
 */
public class SetLampSpeedRequest extends UlifeDevRequest {

	public SetLampSpeedRequest(int channel, String deviceId, int speed) {
		super(DevCmd.setLampSpeed, deviceId, channel);
		put("Speed", speed);
	}
}
