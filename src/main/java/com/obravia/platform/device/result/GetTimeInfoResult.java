/*
 * Builds a DevTimeInfo from the reply's Body and exposes it through getDevTimeInfo; only the time
 * zone is filled in.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevTimeInfo;

import org.json.JSONObject;

/**
 * The time settings of a device (getTimeInfo): TimeZone.
 */
public class GetTimeInfoResult extends DevResult {

	private DevTimeInfo devTimeInfo;

	public GetTimeInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		devTimeInfo = new DevTimeInfo();
		// An absent TimeZone reads as 0, the same value an empty reply gives.
		devTimeInfo.TimeZone = body.optInt("TimeZone");
	}

	public DevTimeInfo getDevTimeInfo() {
		return devTimeInfo;
	}
}
