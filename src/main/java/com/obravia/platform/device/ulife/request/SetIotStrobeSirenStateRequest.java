/*
 * Builds a setIotStrobeSirenState request whose state argument is stored under StrobeSirenState,
 * with no channel handed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setIotStrobeSirenState command: StrobeSirenState.
 */
public class SetIotStrobeSirenStateRequest extends UlifeDevRequest {

	public SetIotStrobeSirenStateRequest(String deviceId, int state) {
		super(DevCmd.setIotStrobeSirenState, deviceId);
		put("StrobeSirenState", state);
	}
}
