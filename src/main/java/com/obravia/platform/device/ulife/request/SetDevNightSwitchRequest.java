/*
 * Builds a setDevNightSwitch request for one channel; the channel goes to the superclass while the
 * Auto flag and NightSwitch value are stored as payload.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevNightSwitch command: Auto, NightSwitch.
 */
public class SetDevNightSwitchRequest extends UlifeDevRequest {

	public SetDevNightSwitchRequest(String deviceId, int channel, int auto, int nightSwitch) {
		super(DevCmd.setDevNightSwitch, deviceId, channel);
		put("Auto", auto);
		put("NightSwitch", nightSwitch);
	}
}
