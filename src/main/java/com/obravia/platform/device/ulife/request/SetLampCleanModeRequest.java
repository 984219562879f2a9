/*
 * Builds a setLampCleanMode request for the given channel, which is passed to the superclass, and
 * stores the clean mode integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampCleanMode command: CleanMode.
 */
public class SetLampCleanModeRequest extends UlifeDevRequest {

	public SetLampCleanModeRequest(int channel, String deviceId, int cleanMode) {
		super(DevCmd.setLampCleanMode, deviceId, channel);
		put("CleanMode", cleanMode);
	}
}
