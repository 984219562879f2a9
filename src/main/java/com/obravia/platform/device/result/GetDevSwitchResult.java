/*
 * Parses a getDevSwitch reply into the camera on/off value that getDevSwitch returns.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Whether the camera is switched on (getDevSwitch): CameraSwitch.
 */
public class GetDevSwitchResult extends DevResult {

	private int devSwitch;

	public GetDevSwitchResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The value comes from CameraSwitch, the same key GetDevParamInfoResult reads. An absent
		// key reads as 0.
		devSwitch = body.optInt("CameraSwitch");
	}

	public int getDevSwitch() {
		return devSwitch;
	}
}
