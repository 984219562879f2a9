package com.obravia.platform.device.result;

/**
 * The answer to setDevTemperature; getResultCode() is the device's result code.
 */
public class SetTemperatureResult extends DevResult {

	public SetTemperatureResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	public int getResultCode() {
		return responseCode;
	}
}
