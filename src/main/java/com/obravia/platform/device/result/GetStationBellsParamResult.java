package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The ring settings of a doorbell base station (getStationBellsParam): StationBells, the volume SetStationBells stores.
 */
public class GetStationBellsParamResult extends DevResult {

	public int volume;

	public GetStationBellsParamResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		volume = body.optInt("StationBells");
	}
}
