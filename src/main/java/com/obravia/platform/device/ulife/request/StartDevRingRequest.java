/*
 * Builds the StartDevRingRequest message, whose Body holds DeviceId and RingTime as the int given.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The startDevRing command: RingTime.
 */
public class StartDevRingRequest extends UlifeDevRequest {

	public StartDevRingRequest(String deviceId, int ringTime) {
		super(DevCmd.startDevRing, deviceId);
		put("RingTime", ringTime);
	}
}
