/*
 * Builds a setDevRing request with one integer RingSource value and no channel passed to the
 * superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevRing command: RingSource.
 */
public class SetDevRingRequest extends UlifeDevRequest {

	public SetDevRingRequest(String deviceId, int ringSource) {
		super(DevCmd.setDevRing, deviceId);
		put("RingSource", ringSource);
	}
}
