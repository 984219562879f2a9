/*
 * Reads the person tracking switch from a getHumanTracking reply into the public field hSwitch.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Whether the camera follows people (getHumanTracking): TrackingSwitch.
 */
public class GetHumanTrackingResult extends DevResult {

	public int hSwitch;

	public GetHumanTrackingResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// An absent TrackingSwitch reads as 0.
		hSwitch = body.optInt("TrackingSwitch");
	}
}
