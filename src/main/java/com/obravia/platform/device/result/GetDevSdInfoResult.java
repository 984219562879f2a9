/*
 * Holds the SD card space from a getDevSdInfo reply as a DevSdInfo that getDevSdInfo returns.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

import org.json.JSONObject;

/**
 * The SD card space of a device (getDevSdInfo): UsedSize, FreeSize in MB.
 */
public class GetDevSdInfoResult extends DevResult {

	private DevSdInfo devSdInfo;

	public GetDevSdInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// Uses the same ResultBody.sdInfo step as FormatDevSdResult, so both results carry
		// UsedSize and FreeSize in one shape.
		devSdInfo = ResultBody.sdInfo(body);
	}

	public DevSdInfo getDevSdInfo() {
		return devSdInfo;
	}
}
