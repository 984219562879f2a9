/*
 * Builds the per-channel getRefreshRecordList query, sending SubDeviceId and RecordPath as text as
 * the alarm variant does; GetRefreshRecordListResult reads its RecordList.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getRefreshRecordList command: SubDeviceId, RecordPath.
 */
public class GetRefreshRecordListRequest extends UlifeDevRequest {

	public GetRefreshRecordListRequest(String deviceId, int channel, String subDeviceId, String recordPath) {
		super(DevCmd.getRefreshRecordList, deviceId, channel);
		put("SubDeviceId", subDeviceId);
		put("RecordPath", recordPath);
	}
}
