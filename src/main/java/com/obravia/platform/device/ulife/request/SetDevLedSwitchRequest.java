/*
 * Builds a setDevLedSwitch request whose one payload value is the LED switch integer, taken from
 * the caller unchanged.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevLedSwitch command: LedSwitch.
 */
public class SetDevLedSwitchRequest extends UlifeDevRequest {

	public SetDevLedSwitchRequest(String deviceId, int ledSwitch) {
		super(DevCmd.setDevLedSwitch, deviceId);
		put("LedSwitch", ledSwitch);
	}
}
