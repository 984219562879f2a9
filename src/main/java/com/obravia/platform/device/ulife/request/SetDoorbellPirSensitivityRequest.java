/*
 * Builds a setDoorbellPirSensitivity request carrying the sensitivity integer under
 * DoorbellPirSensitivity; no range is enforced here, so any int value is stored.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellPirSensitivity command: DoorbellPirSensitivity.
 */
public class SetDoorbellPirSensitivityRequest extends UlifeDevRequest {

	public SetDoorbellPirSensitivityRequest(String deviceId, int sensitivity) {
		super(DevCmd.setDoorbellPirSensitivity, deviceId);
		put("DoorbellPirSensitivity", sensitivity);
	}
}
