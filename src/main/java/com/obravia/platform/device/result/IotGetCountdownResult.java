/*
 * Reads the IoT channel number into pinPort and the timer into time, both from the reply's Body
 * and both 0 when absent.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The countdown of an IoT switch output (iotGetCountdown): IotChannel, Timer.
 */
public class IotGetCountdownResult extends DevResult {

	public int pinPort;
	public int time;

	public IotGetCountdownResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		pinPort = body.optInt("IotChannel");
		time = body.optInt("Timer");
	}
}
