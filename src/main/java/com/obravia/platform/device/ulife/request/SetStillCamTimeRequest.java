/*
 * Builds a setStillCamTime request whose time argument is stored under StillCamTime as a single
 * integer, unchanged.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setStillCamTime command: StillCamTime.
 */
public class SetStillCamTimeRequest extends UlifeDevRequest {

	public SetStillCamTimeRequest(String deviceId, int time) {
		super(DevCmd.setStillCamTime, deviceId);
		put("StillCamTime", time);
	}
}
