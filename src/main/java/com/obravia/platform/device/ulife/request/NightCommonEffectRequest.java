/*
 * Builds a setNightEffect request from an integer effect and a param object, which is handed to
 * put as the object itself.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setNightEffect command: Effect, Param.
 */
public class NightCommonEffectRequest extends UlifeDevRequest {

	public NightCommonEffectRequest(String deviceId, int effect, param param) {
		super(DevCmd.setNightEffect, deviceId);
		put("Effect", effect);
		put("Param", param);
	}
}
