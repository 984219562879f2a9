/*
 * Parses a getBatteryLevel reply into the battery percentage that getLevel returns.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The battery level in percent (getBatteryLevel): BatteryLevel.
 */
public class GetBatteryLevelResult extends DevResult {

	private int level;

	public GetBatteryLevelResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// optInt also accepts a level sent as numeric text, so "85" gives 85. An absent level
		// gives 0.
		level = body.optInt("BatteryLevel");
	}

	public int getLevel() {
		return level;
	}
}
