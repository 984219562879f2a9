/*
 * Builds a setSmdObjAlarm request for one channel, carrying only SmdSwitch, the same key name
 * SetSmdAlarmRequest also sets.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setSmdObjAlarm command: SmdSwitch.
 */
public class SetSmdObjAlarmRequest extends UlifeDevRequest {

	public SetSmdObjAlarmRequest(int channel, String deviceId, int smdSwitch) {
		super(DevCmd.setSmdObjAlarm, deviceId, channel);
		put("SmdSwitch", smdSwitch);
	}
}
