/*
 * Builds a setNightWorkMode request whose only payload is one integer, passed on exactly as the
 * caller gives it.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setNightWorkMode command: WorkMode.
 */
public class NightWorkModeRequest extends UlifeDevRequest {

	public NightWorkModeRequest(String deviceId, int workMode) {
		super(DevCmd.setNightWorkMode, deviceId);
		put("WorkMode", workMode);
	}
}
