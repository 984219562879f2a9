package com.obravia.platform.device.result;

/**
 * The answer to setLocalStoreCfg; getResultCode() is the device's result code.
 */
public class SetLocalStoreCfgResult extends DevResult {

	public SetLocalStoreCfgResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	public int getResultCode() {
		return responseCode;
	}
}
