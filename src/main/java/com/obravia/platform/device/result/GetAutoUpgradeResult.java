/*
 * Reads the Enable flag of a getAutoUpgrade reply into the public field enable, which callers read
 * directly.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Whether the device upgrades by itself (getAutoUpgrade): Enable.
 */
public class GetAutoUpgradeResult extends DevResult {

	public int enable;

	public GetAutoUpgradeResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// A missing Enable reads as 0.
		enable = body.optInt("Enable");
	}
}
