/*
 * Builds the per-channel getRefreshAlarmRecordList query, sending SubDeviceId and RecordPath as
 * text; GetRefreshAlarmRecordListResult reads the RecordList of that command.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getRefreshAlarmRecordList command: SubDeviceId, RecordPath.
 */
public class GetRefreshAlarmRecordListRequest extends UlifeDevRequest {

	public GetRefreshAlarmRecordListRequest(String deviceId, int channel, String subDeviceId, String recordPath) {
		super(DevCmd.getRefreshAlarmRecordList, deviceId, channel);
		put("SubDeviceId", subDeviceId);
		put("RecordPath", recordPath);
	}
}
