/*
 * Builds a setDevRecord request whose only payload is the record switch integer, passed through
 * exactly as the caller supplies it.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDevRecord command: RecordSwitch.
 */
public class SetDevRecordRequest extends UlifeDevRequest {

	public SetDevRecordRequest(String deviceId, int recordSwitch) {
		super(DevCmd.setDevRecord, deviceId);
		put("RecordSwitch", recordSwitch);
	}
}
