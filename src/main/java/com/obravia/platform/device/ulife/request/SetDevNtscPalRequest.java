/*
 * Builds a setDevNtscPal request; the payload key is PalNtsc, in the reverse order of the command
 * name.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevNtscPal command: PalNtsc.
 */
public class SetDevNtscPalRequest extends UlifeDevRequest {

	public SetDevNtscPalRequest(String deviceId, int palNtsc) {
		super(DevCmd.setDevNtscPal, deviceId);
		put("PalNtsc", palNtsc);
	}
}
