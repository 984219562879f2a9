/*
 * Reads the night vision reply's Body into Auto and NightSwitch for the two getters; a missing
 * field or an unreadable reply leaves that value at 0.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * Night vision settings (getDevNightSwitch): Auto, NightSwitch.
 */
public class GetDevNightSwitchResult extends DevResult {

	private int auto;
	private int dayNight;

	public GetDevNightSwitchResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		auto = body.optInt("Auto");
		// NightSwitch is kept as dayNight, so getDayNight returns it.
		dayNight = body.optInt("NightSwitch");
	}

	public int getAuto() {
		return auto;
	}

	public int getDayNight() {
		return dayNight;
	}
}
