/*
 * Builds a setStreamBitRateLevel request carrying one bit rate level integer under BitRateLevel,
 * with no range check here.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setStreamBitRateLevel command: BitRateLevel.
 */
public class SetStreamBitRateLevelRequest extends UlifeDevRequest {

	public SetStreamBitRateLevelRequest(String deviceId, int bitRateLevel) {
		super(DevCmd.setStreamBitRateLevel, deviceId);
		put("BitRateLevel", bitRateLevel);
	}
}
