/*
 * Builds a setDevWbgt request from an integer switch and double upper and lower limits, which are
 * stored as given and never compared.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevWbgt command: WbgtSwitch, MaxWbgt, MinWbgt.
 */
public class SetDevWbgtRequest extends UlifeDevRequest {

	public SetDevWbgtRequest(String deviceId, int wbgtSwitch, double maxWbgt, double minWbgt) {
		super(DevCmd.setDevWbgt, deviceId);
		put("WbgtSwitch", wbgtSwitch);
		put("MaxWbgt", maxWbgt);
		put("MinWbgt", minWbgt);
	}
}
