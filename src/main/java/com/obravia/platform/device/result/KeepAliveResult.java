/*
 * Reads battery level, charging flag and P2P state as integers from the reply's Body; each one is
 * 0 when missing, including after a timeout.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The answer to a keep-alive (keepAlive): BatteryLevel, Charging, P2pState.
 */
public class KeepAliveResult extends DevResult {

	public int battery;
	public int charging;
	public int p2pState;

	public KeepAliveResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// BatteryLevel is read as an int here, while GetSubDeviceInfoResult keeps the same key as
		// text.
		battery = body.optInt("BatteryLevel");
		charging = body.optInt("Charging");
		p2pState = body.optInt("P2pState");
	}
}
