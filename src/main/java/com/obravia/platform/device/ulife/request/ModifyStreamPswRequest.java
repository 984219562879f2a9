/*
 * Builds a modifyStreamPsw request carrying both the old and the new stream password strings;
 * neither is checked or compared here before being put.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The modifyStreamPsw command: OldPassword, StreamPassword.
 */
public class ModifyStreamPswRequest extends UlifeDevRequest {

	public ModifyStreamPswRequest(String deviceId, String oldPassword, String newPassword) {
		super(DevCmd.modifyStreamPsw, deviceId);
		put("OldPassword", oldPassword);
		put("StreamPassword", newPassword);
	}
}
