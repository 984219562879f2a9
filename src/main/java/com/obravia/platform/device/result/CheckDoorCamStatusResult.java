/*
 * Reads the doorbell camera status from a checkDoorCamStatus reply into one int that getStatus
 * returns.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The doorbell camera status (checkDoorCamStatus): Status.
 */
public class CheckDoorCamStatusResult extends DevResult {

	private int status;

	public CheckDoorCamStatusResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// An absent or non-numeric Status reads as 0, the same as a reported 0.
		status = body.optInt("Status");
	}

	public int getStatus() {
		return status;
	}
}
