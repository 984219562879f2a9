/*
 * Builds a setDoorbellBandwidth request that stores the bandwidth integer under DoorbellBandwidth,
 * with no channel given to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellBandwidth command: DoorbellBandwidth.
 */
public class SetDoorbellBandwidthRequest extends UlifeDevRequest {

	public SetDoorbellBandwidthRequest(String deviceId, int bandwidth) {
		super(DevCmd.setDoorbellBandwidth, deviceId);
		put("DoorbellBandwidth", bandwidth);
	}
}
