/*
 * Builds the query without a device channel whose answer IotGetCountdownResult reads; IotChannel
 * selects the output.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotGetCountdown command: IotChannel.
 */
public class IotGetCountdownRequest extends UlifeDevRequest {

	public IotGetCountdownRequest(String deviceId, int iotChannel) {
		super(DevCmd.iotGetCountdown, deviceId);
		put("IotChannel", iotChannel);
	}
}
