/*
 * Parses a getNetlinkSignal reply into the network signal level that getLevel returns.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The network signal level (getNetlinkSignal): Signal.
 */
public class GetNetlinkSignalResult extends DevResult {

	private int level;

	public GetNetlinkSignalResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The value comes from the key Signal, and an absent key reads as level 0.
		level = body.optInt("Signal");
	}

	public int getLevel() {
		return level;
	}
}
