/*
 * Builds a setDevMicSwitch request carrying a single integer microphone switch value, with no
 * channel handed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevMicSwitch command: MicSwitch.
 */
public class SetDevMicSwitchRequest extends UlifeDevRequest {

	public SetDevMicSwitchRequest(String deviceId, int micSwitch) {
		super(DevCmd.setDevMicSwitch, deviceId);
		put("MicSwitch", micSwitch);
	}
}
