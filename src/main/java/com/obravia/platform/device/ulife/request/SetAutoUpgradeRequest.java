/*
 * Builds a setAutoUpgrade request for one channel; the channel goes to the superclass, and only
 * Enable is stored here.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setAutoUpgrade command: Enable.
 */
public class SetAutoUpgradeRequest extends UlifeDevRequest {

	public SetAutoUpgradeRequest(String deviceId, int channel, int enable) {
		super(DevCmd.setAutoUpgrade, deviceId, channel);
		put("Enable", enable);
	}
}
