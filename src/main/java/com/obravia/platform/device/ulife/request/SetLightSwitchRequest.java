/*
 * Builds a setLightSwitch request with a single integer LightSwitch value and, unlike the lamp
 * requests, no channel argument.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLightSwitch command: LightSwitch.
 */
public class SetLightSwitchRequest extends UlifeDevRequest {

	public SetLightSwitchRequest(String deviceId, int lightSwitch) {
		super(DevCmd.setLightSwitch, deviceId);
		put("LightSwitch", lightSwitch);
	}
}
