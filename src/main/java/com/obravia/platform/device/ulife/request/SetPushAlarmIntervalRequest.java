/*
 * Builds a setPushAlarmInterval request for one channel, given first, with the interval integer
 * stored unchanged under Interval.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setPushAlarmInterval command: Interval.
 */
public class SetPushAlarmIntervalRequest extends UlifeDevRequest {

	public SetPushAlarmIntervalRequest(int channel, String deviceId, int interval) {
		super(DevCmd.setPushAlarmInterval, deviceId, channel);
		put("Interval", interval);
	}
}
