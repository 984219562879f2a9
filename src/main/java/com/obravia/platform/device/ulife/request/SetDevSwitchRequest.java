/*
 * Builds a setDevSwitch request; the integer argument is stored under CameraSwitch, the only key
 * this request sets.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevSwitch command: CameraSwitch.
 */
public class SetDevSwitchRequest extends UlifeDevRequest {

	public SetDevSwitchRequest(String deviceId, int cameraSwitch) {
		super(DevCmd.setDevSwitch, deviceId);
		put("CameraSwitch", cameraSwitch);
	}
}
