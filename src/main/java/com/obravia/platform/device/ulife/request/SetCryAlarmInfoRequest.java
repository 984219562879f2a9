/*
 * Builds a setCryAlarmInfo request with a single integer CryAlarm value and no channel passed to
 * the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setCryAlarmInfo command: CryAlarm.
 */
public class SetCryAlarmInfoRequest extends UlifeDevRequest {

	public SetCryAlarmInfoRequest(String deviceId, int cryAlarm) {
		super(DevCmd.setCryAlarmInfo, deviceId);
		put("CryAlarm", cryAlarm);
	}
}
