/*
 * Parses a getDevChnNum reply into the number of recorder channels, which getDevChnNum returns.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The number of channels of a recorder (getDevChnNum): ChnNum.
 */
public class GetDevChnNumResult extends DevResult {

	private int devChnNum;

	public GetDevChnNumResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// If ChnNum is absent the count reads as 0, so callers see no channels rather than an
		// error.
		devChnNum = body.optInt("ChnNum");
	}

	public int getDevChnNum() {
		return devChnNum;
	}
}
