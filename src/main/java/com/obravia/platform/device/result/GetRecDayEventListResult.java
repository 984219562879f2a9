/*
 * Holds the SD card events of one day from a getRecDayEventList reply: the TotalNum count and the
 * records ResultBody.records builds.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * The SD card events of one day (getRecDayEventList): RecordList and TotalNum.
 */
public class GetRecDayEventListResult extends DevResult {

	public int totalNum;
	public List<StRecordInfo> stInfo;

	public GetRecDayEventListResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// totalNum is the count the reply states, kept apart from stInfo, so it may differ from
		// the size of that list.
		totalNum = body.optInt("TotalNum");
		stInfo = ResultBody.records(body);
	}
}
