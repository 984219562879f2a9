/*
 * Builds a setDoorbellPir request that stores the pir integer under DoorbellPir and sets no other
 * key.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellPir command: DoorbellPir.
 */
public class SetDoorbellPirRequest extends UlifeDevRequest {

	public SetDoorbellPirRequest(String deviceId, int pir) {
		super(DevCmd.setDoorbellPir, deviceId);
		put("DoorbellPir", pir);
	}
}
