/*
 * Builds one iotValidTimeing request for a device: the command and device id go to
 * UlifeDevRequest, then the three integers are stored unchanged.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotValidTimeing command: IotChannel, TimerIndex, Valid.
 */
public class IotValidTimeingRequest extends UlifeDevRequest {

	public IotValidTimeingRequest(String deviceId, int iotChannel, int timerIndex, int valid) {
		super(DevCmd.iotValidTimeing, deviceId);
		put("IotChannel", iotChannel);
		put("TimerIndex", timerIndex);
		put("Valid", valid);
	}
}
