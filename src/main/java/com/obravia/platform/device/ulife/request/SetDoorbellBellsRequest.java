/*
 * Builds a request under DevCmd.setDoorbellDells carrying two integers, CameraBells and Volume,
 * stored in that order without checks.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellDells command: CameraBells, Volume.
 */
public class SetDoorbellBellsRequest extends UlifeDevRequest {

	public SetDoorbellBellsRequest(String deviceId, int cameraBells, int volume) {
		super(DevCmd.setDoorbellDells, deviceId);
		put("CameraBells", cameraBells);
		put("Volume", volume);
	}
}
