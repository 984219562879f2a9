/*
 * Builds a per-channel delete command that carries the times as a long array.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The deleteDeviceRecordFileByTime command: Times.
 */
public class DeleteDeviceRecordFileByTimeRequest extends UlifeDevRequest {

	/**
	 * This constructor takes channel before deviceId, the reverse of the order in the super call.
	 */
	public DeleteDeviceRecordFileByTimeRequest(int channel, String deviceId, long[] times) {
		super(DevCmd.deleteDeviceRecordFileByTime, deviceId, channel);
		put("Times", times);
	}
}
