/*
 * Builds a query for one IoT output, given by IotChannel, without a device channel and without the
 * PageNum that IotGetTimeingRequest sends.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotGetTimeingTotal command: IotChannel.
 */
public class IotGetTimeingTotalRequest extends UlifeDevRequest {

	public IotGetTimeingTotalRequest(String deviceId, int iotChannel) {
		super(DevCmd.iotGetTimeingTotal, deviceId);
		put("IotChannel", iotChannel);
	}
}
