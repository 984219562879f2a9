package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * The newest SD card alarms after a reference time (getRefreshAlarmRecordList): RecordList. handleCode is the
 * request code the caller passed.
 */
public class GetRefreshAlarmRecordListResult extends DevResult {

	public int handleCode;
	public List<StRecordInfo> stInfo;

	public GetRefreshAlarmRecordListResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		stInfo = ResultBody.records(body);
	}
}
