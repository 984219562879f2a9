/*
 * Builds a setAudioDetect request holding the audio switch and the audio level as two integers,
 * passed on without any range check.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setAudioDetect command: AudioSwitch, AudioLevel.
 */
public class SetAudioDetectRequest extends UlifeDevRequest {

	public SetAudioDetectRequest(String deviceId, int audioSwitch, int audioLevel) {
		super(DevCmd.setAudioDetect, deviceId);
		put("AudioSwitch", audioSwitch);
		put("AudioLevel", audioLevel);
	}
}
