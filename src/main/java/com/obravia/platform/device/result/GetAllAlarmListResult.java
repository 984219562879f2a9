package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of the SD card alarms (getAllAlarmList): RecordList and Size, the total count. handleCode is the
 * request code the caller passed.
 */
public class GetAllAlarmListResult extends DevResult {

	public int handleCode;
	public int size;
	public List<StRecordInfo> stInfo;

	public GetAllAlarmListResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		size = body.optInt("Size");
		stInfo = ResultBody.records(body);
	}
}
