/*
 * Builds a setDoorbellVolume request storing one integer under Volume, the same key
 * SetDoorbellBellsRequest uses beside CameraBells.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellVolume command: Volume.
 */
public class SetDoorbellVolumeRequest extends UlifeDevRequest {

	public SetDoorbellVolumeRequest(String deviceId, int volume) {
		super(DevCmd.setDoorbellVolume, deviceId);
		put("Volume", volume);
	}
}
