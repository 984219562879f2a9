package com.obravia.platform.device.result;

/**
 * The answer to setUpdate; getResultCode() is the device's result code.
 */
public class SetUpdateResult extends DevResult {

	public SetUpdateResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	public int getResultCode() {
		return responseCode;
	}
}
