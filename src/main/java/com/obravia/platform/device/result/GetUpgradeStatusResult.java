/*
 * Reads progress and status as integers from the Body that ResultBody.of extracts; both stay 0 for
 * a missing or unparsable reply.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The state of a firmware upgrade (getUpgradeStatus): UpgradeProgress in percent and
 * UpgradeStatus.
 */
public class GetUpgradeStatusResult extends DevResult {

	public int upgradeProgress;
	public int upgradeStatus;

	public GetUpgradeStatusResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// optInt also converts numeric text, so a progress sent as a string still reads as a
		// number.
		upgradeProgress = body.optInt("UpgradeProgress");
		upgradeStatus = body.optInt("UpgradeStatus");
	}
}
