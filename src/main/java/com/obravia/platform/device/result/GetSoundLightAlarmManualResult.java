/*
 * Parses the one switch value from the reply's Body; ResultBody.of turns a missing or unreadable
 * reply into an empty object.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Whether the sound and light alarm is sounding (getSoundLightAlarmManual): SoundLightSwitch.
 */
public class GetSoundLightAlarmManualResult extends DevResult {

	public int soundLightSwitch;

	public GetSoundLightAlarmManualResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// An absent key reads as 0.
		soundLightSwitch = body.optInt("SoundLightSwitch");
	}
}
