/*
 * Reads the doorbell ring volume from a getDoorbellBellsParam reply into the public field volume.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The doorbell ring settings (getDoorbellBellsParam): Volume.
 */
public class GetDoorbellBellsParamResult extends DevResult {

	public int volume;

	public GetDoorbellBellsParamResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// A missing Volume reads as 0, which cannot be told apart from a reported 0.
		volume = body.optInt("Volume");
	}
}
