/*
 * Builds a setDoorbellLowPower request; the lowPower argument is stored under the longer key
 * DoorbellLowPower, with no channel supplied.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellLowPower command: DoorbellLowPower.
 */
public class SetDoorbellLowPowerRequest extends UlifeDevRequest {

	public SetDoorbellLowPowerRequest(String deviceId, int lowPower) {
		super(DevCmd.setDoorbellLowPower, deviceId);
		put("DoorbellLowPower", lowPower);
	}
}
