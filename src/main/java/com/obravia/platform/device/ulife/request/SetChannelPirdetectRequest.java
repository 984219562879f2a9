/*
 * Builds a per-channel setChannelPirdetect request: the channel goes to the superclass, and four
 * integer PIR settings are stored under their own keys.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setChannelPirdetect command: Sensitivity, Delay, DetectSwitch, SoundChoice.
 */
public class SetChannelPirdetectRequest extends UlifeDevRequest {

	public SetChannelPirdetectRequest(String deviceId, int channel, int sensitivity, int delay, int detectSwitch, int soundChoice) {
		// The channel is not put as a payload key; it travels only through this superclass call.
		super(DevCmd.setChannelPirdetect, deviceId, channel);
		put("Sensitivity", sensitivity);
		put("Delay", delay);
		put("DetectSwitch", detectSwitch);
		put("SoundChoice", soundChoice);
	}
}
