/*
 * Builds a device-wide command, without the device channel, that names the IoT output by its
 * integer IotChannel.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotDelCountdown command: IotChannel.
 */
public class IotDelCountdownRequest extends UlifeDevRequest {

	public IotDelCountdownRequest(String deviceId, int iotChannel) {
		super(DevCmd.iotDelCountdown, deviceId);
		put("IotChannel", iotChannel);
	}
}
