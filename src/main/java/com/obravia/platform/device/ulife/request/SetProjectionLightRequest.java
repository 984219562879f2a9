/*
 * Builds a setProjectionLight request; the argument named lightSwitch is stored under
 * ProjectionLight, not under LightSwitch.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setProjectionLight command: ProjectionLight.
 */
public class SetProjectionLightRequest extends UlifeDevRequest {

	public SetProjectionLightRequest(String deviceId, int lightSwitch) {
		super(DevCmd.setProjectionLight, deviceId);
		put("ProjectionLight", lightSwitch);
	}
}
