/*
 * Builds a setGatewayVolume request for one channel; the channel goes to the superclass and only
 * Volume is put.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setGatewayVolume command: Volume.
 */
public class SetGatewayVolumeRequest extends UlifeDevRequest {

	public SetGatewayVolumeRequest(String deviceId, int channel, int volume) {
		super(DevCmd.setGatewayVolume, deviceId, channel);
		put("Volume", volume);
	}
}
