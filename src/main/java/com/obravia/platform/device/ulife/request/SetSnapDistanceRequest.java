/*
 * Builds a setSnapDistance request storing the distance integer under SnapDistance, with no
 * channel handed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setSnapDistance command: SnapDistance.
 */
public class SetSnapDistanceRequest extends UlifeDevRequest {

	public SetSnapDistanceRequest(String deviceId, int distance) {
		super(DevCmd.setSnapDistance, deviceId);
		put("SnapDistance", distance);
	}
}
