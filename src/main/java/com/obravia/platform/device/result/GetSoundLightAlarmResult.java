package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The sound-and-light alarm settings (getSoundLightAlarm), in the fields SetSoundLightAlarmRequest
 * sends: SoundSwitch, LightSwitch (0 off, 1 light, 2 twinkle) and Time (seconds).
 */
public class GetSoundLightAlarmResult extends DevResult {

	public int soundSwitch;
	public int lightSwitch;
	public int time;

	public GetSoundLightAlarmResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		soundSwitch = body.optInt("SoundSwitch");
		lightSwitch = body.optInt("LightSwitch");
		time = body.optInt("Time");
	}
}
