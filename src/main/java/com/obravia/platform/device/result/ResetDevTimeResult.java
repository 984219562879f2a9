package com.obravia.platform.device.result;

/**
 * The answer to resetDevTime; getResultCode() is the device's result code.
 */
public class ResetDevTimeResult extends DevResult {

	public ResetDevTimeResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	public int getResultCode() {
		return responseCode;
	}
}
