/*
 * Builds the query without a device channel that IotGetStateResult answers; IotChannel selects the
 * output.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotGetState command: IotChannel.
 */
public class IotGetStateRequest extends UlifeDevRequest {

	public IotGetStateRequest(String deviceId, int iotChannel) {
		super(DevCmd.iotGetState, deviceId);
		put("IotChannel", iotChannel);
	}
}
