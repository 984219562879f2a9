/*
 * Builds a per-channel status query that still carries an integer TlightSwitch value from the
 * caller.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getTlightStatus command: TlightSwitch.
 */
public class GetTlightStatusRequest extends UlifeDevRequest {

	public GetTlightStatusRequest(String deviceId, int channel, int tlightSwitch) {
		super(DevCmd.getTlightStatus, deviceId, channel);
		put("TlightSwitch", tlightSwitch);
	}
}
