/*
 * Parses one integer from the Body that ResultBody.of extracts from the reply.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Object detection alarm settings (getSmdObjAlarm): SmdSwitch.
 */
public class GetSmdObjAlarmResult extends DevResult {

	public int smdSwitch;

	public GetSmdObjAlarmResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// optInt gives 0 when the key is absent, and also when the reply timed out or could not be
		// parsed.
		smdSwitch = body.optInt("SmdSwitch");
	}
}
