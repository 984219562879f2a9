/*
 * Builds a device-wide command aimed at one timer, chosen by the integers IotChannel and
 * TimerIndex.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotDelTimeing command: IotChannel, TimerIndex.
 */
public class IotDelTimeingRequest extends UlifeDevRequest {

	public IotDelTimeingRequest(String deviceId, int iotChannel, int timerIndex) {
		super(DevCmd.iotDelTimeing, deviceId);
		put("IotChannel", iotChannel);
		put("TimerIndex", timerIndex);
	}
}
