/*
 * Builds a setSoundLightAlarm request with separate integer sound and light switches plus a Time
 * integer, each taken from its own argument and stored without checks.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setSoundLightAlarm command: SoundSwitch, LightSwitch, Time.
 */
public class SetSoundLightAlarmRequest extends UlifeDevRequest {

	public SetSoundLightAlarmRequest(String deviceId, int soundSwitch, int lightSwitch, int time) {
		super(DevCmd.setSoundLightAlarm, deviceId);
		put("SoundSwitch", soundSwitch);
		put("LightSwitch", lightSwitch);
		put("Time", time);
	}
}
