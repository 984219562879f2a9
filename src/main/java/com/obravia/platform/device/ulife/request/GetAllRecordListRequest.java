/*
 * Builds a per-channel recording list query with the same parameters as GetAllAlarmListRequest:
 * the caller's integer RequestCode, then SubDeviceId and the two time bounds as text.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getAllRecordList command: RequestCode, SubDeviceId, BeginTime, EndTime.
 */
public class GetAllRecordListRequest extends UlifeDevRequest {

	public GetAllRecordListRequest(String deviceId, int channel, int requestCode, String subDeviceId, String beginTime, String endTime) {
		super(DevCmd.getAllRecordList, deviceId, channel);
		put("RequestCode", requestCode);
		put("SubDeviceId", subDeviceId);
		put("BeginTime", beginTime);
		put("EndTime", endTime);
	}
}
