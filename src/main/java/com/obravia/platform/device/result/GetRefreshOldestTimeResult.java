package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The time of the oldest SD card event (getRefreshOldestTime): OldestTime, seconds since the
 * epoch as text. handleCode is the request code the caller passed.
 */
public class GetRefreshOldestTimeResult extends DevResult {

	public int handleCode;
	public String oldestTime;

	public GetRefreshOldestTimeResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		oldestTime = body.optString("OldestTime", null);
	}
}
