package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * The newest SD card recordings after a reference time (getRefreshRecordList): RecordList. handleCode is the
 * request code the caller passed.
 */
public class GetRefreshRecordListResult extends DevResult {

	public int handleCode;
	public List<StRecordInfo> stInfo;

	public GetRefreshRecordListResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		stInfo = ResultBody.records(body);
	}
}
