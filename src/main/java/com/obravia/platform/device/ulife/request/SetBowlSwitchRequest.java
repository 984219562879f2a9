/*
 * Builds a setBowlSwitch request; the switch value is a boolean, not an integer, and is stored as
 * such.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setBowlSwitch command: BowlSwitch.
 */
public class SetBowlSwitchRequest extends UlifeDevRequest {

	public SetBowlSwitchRequest(String deviceId, boolean bowlSwitch) {
		super(DevCmd.setBowlSwitch, deviceId);
		put("BowlSwitch", bowlSwitch);
	}
}
