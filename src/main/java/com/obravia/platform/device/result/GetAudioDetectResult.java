/*
 * Parses a getAudioDetect reply into the sound detection switch and level. parserJson reads each
 * one, and its getter returns it.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Sound detection settings (getAudioDetect): AudioSwitch, AudioLevel.
 */
public class GetAudioDetectResult extends DevResult {

	private int audioSwitch;
	private int audioLevel;

	public GetAudioDetectResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// If either key is missing, optInt reads it as 0.
		audioSwitch = body.optInt("AudioSwitch");
		audioLevel = body.optInt("AudioLevel");
	}

	public int getAudioSwitch() {
		return audioSwitch;
	}

	public int getAudioLevel() {
		return audioLevel;
	}
}
