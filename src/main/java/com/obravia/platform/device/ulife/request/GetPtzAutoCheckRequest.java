/*
 * Builds a command that carries only the device id, with no channel and no parameters of its own.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getPtzAutoCheck command.
 */
public class GetPtzAutoCheckRequest extends UlifeDevRequest {

	public GetPtzAutoCheckRequest(String deviceId) {
		super(DevCmd.getPtzAutoCheck, deviceId);
	}
}
