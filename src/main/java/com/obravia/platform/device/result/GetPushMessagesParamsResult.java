/*
 * Copies the push settings of a getPushMessagesParams reply into public int fields, one for each
 * reply key, so callers read them directly.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Which alarms a device pushes and how often (getPushMessagesParams), as
 * SetPushMessagesParamsRequest sets them; second is the Timestamps interval.
 */
public class GetPushMessagesParamsResult extends DevResult {

	public int second;
	public int moveSwitch;
	public int voiceSwitch;
	public int crySwitch;
	public int humanSwitch;
	public int temperatureSwitch;
	public int pirSwitch;

	public GetPushMessagesParamsResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The interval comes from the key Timestamps but is stored as second.
		second = body.optInt("Timestamps");
		// Each switch reads as 0 when its key is absent.
		moveSwitch = body.optInt("MoveSwitch");
		voiceSwitch = body.optInt("VoiceSwitch");
		crySwitch = body.optInt("CrySwitch");
		humanSwitch = body.optInt("HumanSwitch");
		temperatureSwitch = body.optInt("TemperatureSwitch");
		pirSwitch = body.optInt("PirSwitch");
	}
}
