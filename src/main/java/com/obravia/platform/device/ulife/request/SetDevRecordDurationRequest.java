/*
 * Builds a setDevRecordDuration request holding one integer under DurationIndex, passed without
 * any check against a range of valid indexes.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevRecordDuration command: DurationIndex.
 */
public class SetDevRecordDurationRequest extends UlifeDevRequest {

	public SetDevRecordDurationRequest(String deviceId, int durationIndex) {
		super(DevCmd.setDevRecordDuration, deviceId);
		put("DurationIndex", durationIndex);
	}
}
