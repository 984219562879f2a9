/*
 * Builds a setTlightTime request for one channel, which the superclass receives, storing the
 * integer tlightTime under TlightTime.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setTlightTime command: TlightTime.
 */
public class SetTlightTimeRequest extends UlifeDevRequest {

	public SetTlightTimeRequest(String deviceId, int channel, int tlightTime) {
		super(DevCmd.setTlightTime, deviceId, channel);
		put("TlightTime", tlightTime);
	}
}
