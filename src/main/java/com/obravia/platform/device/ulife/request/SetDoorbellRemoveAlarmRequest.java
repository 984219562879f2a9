/*
 * Builds a setDoorbellRemoveAlarm request whose removeAlarm integer is stored under
 * DoorbellRemoveAlarm, with no channel passed to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDoorbellRemoveAlarm command: DoorbellRemoveAlarm.
 */
public class SetDoorbellRemoveAlarmRequest extends UlifeDevRequest {

	public SetDoorbellRemoveAlarmRequest(String deviceId, int removeAlarm) {
		super(DevCmd.setDoorbellRemoveAlarm, deviceId);
		put("DoorbellRemoveAlarm", removeAlarm);
	}
}
