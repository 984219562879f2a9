/*
 * Builds a command that carries only the device id, with no channel and no parameters of its own.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The aiGetRelationList command.
 */
public class AiGetRelationListRequest extends UlifeDevRequest {

	public AiGetRelationListRequest(String deviceId) {
		super(DevCmd.aiGetRelationList, deviceId);
	}
}
