/*
 * Builds a setDoorbellLedRemind request whose one payload value is the LED remind integer, stored
 * under LedRemind unchanged.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellLedRemind command: LedRemind.
 */
public class SetDoorbellLedRemindRequest extends UlifeDevRequest {

	public SetDoorbellLedRemindRequest(String deviceId, int ledRemind) {
		super(DevCmd.setDoorbellLedRemind, deviceId);
		put("LedRemind", ledRemind);
	}
}
