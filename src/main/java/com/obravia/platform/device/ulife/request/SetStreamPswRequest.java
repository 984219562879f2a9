/*
 * Builds a setStreamPsw request with only the new stream password; unlike ModifyStreamPswRequest,
 * no old password is sent.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setStreamPsw command: StreamPassword.
 */
public class SetStreamPswRequest extends UlifeDevRequest {

	public SetStreamPswRequest(String deviceId, String password) {
		super(DevCmd.setStreamPsw, deviceId);
		put("StreamPassword", password);
	}
}
