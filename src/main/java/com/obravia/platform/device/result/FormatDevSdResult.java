/*
 * Holds the SD card space a device reports after formatDevSdCard, parsed from the reply body into
 * a DevSdInfo that getDevSdInfo returns.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

import org.json.JSONObject;

/**
 * The SD card space after a format (formatDevSdCard): UsedSize, FreeSize in MB.
 */
public class FormatDevSdResult extends DevResult {

	private DevSdInfo devSdInfo;

	public FormatDevSdResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// Shares ResultBody.sdInfo with GetDevSdInfoResult, so both replies fill DevSdInfo the
		// same way.
		devSdInfo = ResultBody.sdInfo(body);
	}

	public DevSdInfo getDevSdInfo() {
		return devSdInfo;
	}
}
