/*
 * Reads the channel number into pinPort and wraps the Valve value in a new SwitchState, which is
 * created even when the reply is empty.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.SwitchState;

import org.json.JSONObject;

/**
 * The state of an IoT switch output (iotGetState): IotChannel, Valve.
 */
public class IotGetStateResult extends DevResult {

	public int pinPort;
	public SwitchState switchState;

	public IotGetStateResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		pinPort = body.optInt("IotChannel");
		switchState = new SwitchState();
		// Valve is 0 when missing, so an empty reply reports status 0.
		switchState.status = body.optInt("Valve");
	}
}
