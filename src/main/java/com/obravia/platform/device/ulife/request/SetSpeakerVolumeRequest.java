/*
 * Builds a setSpeakerVolume request for one channel, which follows the device id, storing volume
 * under SpeakerVolume.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setSpeakerVolume command: SpeakerVolume.
 */
public class SetSpeakerVolumeRequest extends UlifeDevRequest {

	public SetSpeakerVolumeRequest(String deviceId, int channel, int volume) {
		super(DevCmd.setSpeakerVolume, deviceId, channel);
		put("SpeakerVolume", volume);
	}
}
