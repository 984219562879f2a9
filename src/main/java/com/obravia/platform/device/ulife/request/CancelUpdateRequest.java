/*
 * Builds a device-wide command, with no channel, that carries the address as text and the port as
 * an integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The cancelUpdate command: Ip, Port.
 */
public class CancelUpdateRequest extends UlifeDevRequest {

	public CancelUpdateRequest(String deviceId, String ip, int port) {
		super(DevCmd.cancelUpdate, deviceId);
		put("Ip", ip);
		put("Port", port);
	}
}
