/*
 * Builds a setDoorbellRingRemind request holding one integer, RingRemind, taken unchanged from the
 * caller and set with a single put.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellRingRemind command: RingRemind.
 */
public class SetDoorbellRingRemindRequest extends UlifeDevRequest {

	public SetDoorbellRingRemindRequest(String deviceId, int ringRemind) {
		super(DevCmd.setDoorbellRingRemind, deviceId);
		put("RingRemind", ringRemind);
	}
}
