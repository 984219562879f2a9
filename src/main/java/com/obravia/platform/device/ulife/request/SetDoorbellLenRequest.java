/*
 * Builds a request for the setDoorbellLed command, storing the single integer argument under
 * DoorbellLed without conversion.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellLed command: DoorbellLed.
 */
public class SetDoorbellLenRequest extends UlifeDevRequest {

	public SetDoorbellLenRequest(String deviceId, int doorbellLed) {
		super(DevCmd.setDoorbellLed, deviceId);
		put("DoorbellLed", doorbellLed);
	}
}
