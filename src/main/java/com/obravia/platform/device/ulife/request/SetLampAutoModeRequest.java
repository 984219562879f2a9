/*
 * Builds a setLampAutoMode request for one channel; as in the other lamp requests, the channel
 * argument comes before the device id.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampAutoMode command: AutoMode.
 */
public class SetLampAutoModeRequest extends UlifeDevRequest {

	public SetLampAutoModeRequest(int channel, String deviceId, int autoMode) {
		super(DevCmd.setLampAutoMode, deviceId, channel);
		put("AutoMode", autoMode);
	}
}
