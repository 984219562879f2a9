/*
 * Builds a setDoorbellPirRecblank request whose blank argument is stored under DoorbellPirRecblank
 * as one integer, passed through exactly as given.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellPirRecblank command: DoorbellPirRecblank.
 */
public class SetDoorbellPirRecblankRequest extends UlifeDevRequest {

	public SetDoorbellPirRecblankRequest(String deviceId, int blank) {
		super(DevCmd.setDoorbellPirRecblank, deviceId);
		put("DoorbellPirRecblank", blank);
	}
}
