/*
 * Builds a setWifiInfo request holding the network name and password strings plus integer Mode and
 * EncType, all stored as the caller passes them.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setWifiInfo command: Ssid, Password, Mode, EncType.
 */
public class SetDevWifiInfoRequest extends UlifeDevRequest {

	public SetDevWifiInfoRequest(String deviceId, String ssid, String password, int mode, int encType) {
		super(DevCmd.setWifiInfo, deviceId);
		put("Ssid", ssid);
		put("Password", password);
		put("Mode", mode);
		put("EncType", encType);
	}
}
