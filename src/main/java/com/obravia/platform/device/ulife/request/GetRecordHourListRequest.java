/*
 * Builds a per-channel query that carries Part as an integer and Day as text.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getRecordHourList command: Part, Day.
 */
public class GetRecordHourListRequest extends UlifeDevRequest {

	/**
	 * This constructor takes channel before deviceId, unlike the super call.
	 */
	public GetRecordHourListRequest(int channel, String deviceId, int part, String day) {
		super(DevCmd.getRecordHourList, deviceId, channel);
		put("Part", part);
		put("Day", day);
	}
}
