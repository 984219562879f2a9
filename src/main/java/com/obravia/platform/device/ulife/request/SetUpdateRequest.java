/*
 * Builds the SetUpdateRequest message: its Body holds DeviceId, Ip and Port, and a null ip is left
 * out.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setUpdate command: Ip, Port.
 */
public class SetUpdateRequest extends UlifeDevRequest {

	public SetUpdateRequest(String deviceId, String ip, int port) {
		super(DevCmd.setUpdate, deviceId);
		put("Ip", ip);
		put("Port", port);
	}
}
