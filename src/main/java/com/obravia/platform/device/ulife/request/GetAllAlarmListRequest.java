/*
 * Builds a per-channel alarm list query; RequestCode is the caller's integer code, and SubDeviceId
 * and the two time bounds are sent as text.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getAllAlarmList command: RequestCode, SubDeviceId, BeginTime, EndTime.
 */
public class GetAllAlarmListRequest extends UlifeDevRequest {

	public GetAllAlarmListRequest(String deviceId, int channel, int requestCode, String subDeviceId, String beginTime, String endTime) {
		super(DevCmd.getAllAlarmList, deviceId, channel);
		put("RequestCode", requestCode);
		put("SubDeviceId", subDeviceId);
		put("BeginTime", beginTime);
		put("EndTime", endTime);
	}
}
