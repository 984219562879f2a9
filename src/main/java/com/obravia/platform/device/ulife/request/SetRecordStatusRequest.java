/*
 * Builds a setRecordStatus request for one channel whose RecordStatus is the caller's list of
 * integers, not copied by this constructor.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The setRecordStatus command: RecordStatus.
 */
public class SetRecordStatusRequest extends UlifeDevRequest {

	public SetRecordStatusRequest(String deviceId, int channel, List<Integer> status) {
		super(DevCmd.setRecordStatus, deviceId, channel);
		put("RecordStatus", status);
	}
}
