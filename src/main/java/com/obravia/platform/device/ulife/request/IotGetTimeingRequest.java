/*
 * Builds the timer query without a device channel that IotGetTimeingResult answers; IotChannel
 * selects the output and PageNum is the caller's integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotGetTimeing command: IotChannel, PageNum.
 */
public class IotGetTimeingRequest extends UlifeDevRequest {

	public IotGetTimeingRequest(String deviceId, int iotChannel, int pageNum) {
		super(DevCmd.iotGetTimeing, deviceId);
		put("IotChannel", iotChannel);
		put("PageNum", pageNum);
	}
}
