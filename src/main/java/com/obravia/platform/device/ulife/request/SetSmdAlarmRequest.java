/*
 * Builds a setSmdAlarm request for one channel, given first, with an integer switch and
 * sensitivity and a list of DetectionArea entries put under AreaList as passed.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The setSmdAlarm command: SmdSwitch, Sensitivity, AreaList.
 */
public class SetSmdAlarmRequest extends UlifeDevRequest {

	public SetSmdAlarmRequest(int channel, String deviceId, int smdSwitch, int sensitivity, List<DetectionArea> areas) {
		super(DevCmd.setSmdAlarm, deviceId, channel);
		put("SmdSwitch", smdSwitch);
		put("Sensitivity", sensitivity);
		put("AreaList", areas);
	}
}
