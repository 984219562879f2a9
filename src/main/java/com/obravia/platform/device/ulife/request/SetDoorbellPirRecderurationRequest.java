/*
 * Builds a setDoorbellPirRecderuration request; the duration argument goes under
 * DoorbellPirRecderuration, a key spelled the same way as the command name.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellPirRecderuration command: DoorbellPirRecderuration.
 */
public class SetDoorbellPirRecderurationRequest extends UlifeDevRequest {

	public SetDoorbellPirRecderurationRequest(String deviceId, int duration) {
		super(DevCmd.setDoorbellPirRecderuration, deviceId);
		put("DoorbellPirRecderuration", duration);
	}
}
