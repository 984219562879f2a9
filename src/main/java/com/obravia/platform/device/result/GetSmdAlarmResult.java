package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Human detection alarm settings (getSmdAlarm): SmdSwitch.
 */
public class GetSmdAlarmResult extends DevResult {

	public int smdSwitch;

	public GetSmdAlarmResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		smdSwitch = body.optInt("SmdSwitch");
	}
}
