/*
 * Builds a setLampLightSwitch request storing the light switch under LampLightSwitch, distinct
 * from the LightSwitch key that SetLightSwitchRequest sets.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampLightSwitch command: LampLightSwitch.
 */
public class SetLampLightSwitchRequest extends UlifeDevRequest {

	public SetLampLightSwitchRequest(int channel, String deviceId, int lightSwitch) {
		super(DevCmd.setLampLightSwitch, deviceId, channel);
		put("LampLightSwitch", lightSwitch);
	}
}
