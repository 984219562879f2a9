package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of SD card events from a start time on (getRecDayEventRefresh): RecordList.
 */
public class GetRecDayEventRefreshResult extends DevResult {

	public List<StRecordInfo> stInfo;

	public GetRecDayEventRefreshResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		stInfo = ResultBody.records(body);
	}
}
