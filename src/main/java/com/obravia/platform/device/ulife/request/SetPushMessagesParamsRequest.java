/*
 * Builds a per-channel setPushMessagesParams request: one Timestamps integer followed by six
 * integer switches, each put under its own key.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setPushMessagesParams command: Timestamps, MoveSwitch, VoiceSwitch, CrySwitch, HumanSwitch,
 * TemperatureSwitch, PirSwitch.
 */
public class SetPushMessagesParamsRequest extends UlifeDevRequest {

	/**
	 * Seven same-typed integers follow the channel, so swapped arguments still compile; keep the
	 * order Timestamps, Move, Voice, Cry, Human, Temperature, Pir.
	 */
	public SetPushMessagesParamsRequest(String deviceId, int channel, int timestamps, int moveSwitch, int voiceSwitch, int crySwitch, int humanSwitch, int temperatureSwitch, int pirSwitch) {
		super(DevCmd.setPushMessagesParams, deviceId, channel);
		put("Timestamps", timestamps);
		put("MoveSwitch", moveSwitch);
		put("VoiceSwitch", voiceSwitch);
		put("CrySwitch", crySwitch);
		put("HumanSwitch", humanSwitch);
		put("TemperatureSwitch", temperatureSwitch);
		put("PirSwitch", pirSwitch);
	}
}
