/*
 * Builds the SetVoiceOperatedSwitchRequest message; the channel goes into the Body as Channel,
 * beside DeviceId and VoiceSwitch.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setVoiceOperatedSwitch command: VoiceSwitch.
 */
public class SetVoiceOperatedSwitchRequest extends UlifeDevRequest {

	public SetVoiceOperatedSwitchRequest(String deviceId, int channel, int voiceSwitch) {
		super(DevCmd.setVoiceOperatedSwitch, deviceId, channel);
		put("VoiceSwitch", voiceSwitch);
	}
}
