/*
 * Builds a setPirDetect request for one channel, taken before the device id, storing the PIR
 * detect switch and level as two integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setPirDetect command: PirDetectSwitch, PirDetectLevel.
 */
public class SetPirDetectRequest extends UlifeDevRequest {

	public SetPirDetectRequest(int channel, String deviceId, int pirDetectSwitch, int pirDetectLevel) {
		super(DevCmd.setPirDetect, deviceId, channel);
		put("PirDetectSwitch", pirDetectSwitch);
		put("PirDetectLevel", pirDetectLevel);
	}
}
