/*
 * Builds a setDeviceLogParam request for one channel; the level argument is stored under LogLevel
 * and the immediately flag under Immediately, both integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDeviceLogParam command: LogLevel, Immediately.
 */
public class SetDeviceLogParamRequest extends UlifeDevRequest {

	public SetDeviceLogParamRequest(String deviceId, int channel, int level, int immediately) {
		super(DevCmd.setDeviceLogParam, deviceId, channel);
		put("LogLevel", level);
		put("Immediately", immediately);
	}
}
