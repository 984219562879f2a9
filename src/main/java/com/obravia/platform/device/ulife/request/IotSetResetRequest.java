/*
 * Builds a command without a device channel whose only parameter is the IoT output number,
 * IotChannel.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotSetReset command: IotChannel.
 */
public class IotSetResetRequest extends UlifeDevRequest {

	public IotSetResetRequest(String deviceId, int iotChannel) {
		super(DevCmd.iotSetReset, deviceId);
		put("IotChannel", iotChannel);
	}
}
