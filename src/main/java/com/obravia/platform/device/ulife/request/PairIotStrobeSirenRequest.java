/*
 * Builds a pairIotStrobeSiren request for a device, passing only the sensor type integer, with no
 * channel given to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The pairIotStrobeSiren command: SensorType.
 */
public class PairIotStrobeSirenRequest extends UlifeDevRequest {

	public PairIotStrobeSirenRequest(String deviceId, int sensorType) {
		super(DevCmd.pairIotStrobeSiren, deviceId);
		put("SensorType", sensorType);
	}
}
