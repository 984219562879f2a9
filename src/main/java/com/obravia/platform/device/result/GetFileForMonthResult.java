/*
 * Turns the DayList array of a getFileForMonth reply into a FileForMonth whose mothFile list has
 * one ForMonth for each day entry. Parsing does not set handleCode.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForMonth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The days that have SD card files (getFileForMonth): DayList of MonthTime (yyyyMMdd),
 * FileNum. handleCode is the request code the caller passed.
 */
public class GetFileForMonthResult extends DevResult {

	public int handleCode;
	public FileForMonth fileForMoth;

	public GetFileForMonthResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		fileForMoth = new FileForMonth();
		// mothFile starts empty, so a reply without DayList leaves zero days rather than a null
		// list.
		fileForMoth.mothFile = new ArrayList<FileForMonth.ForMonth>();
		JSONArray list = body.optJSONArray("DayList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				FileForMonth.ForMonth day = new FileForMonth.ForMonth();
				// MonthTime keeps the day as text and is null when absent. Entries that are not
				// objects are skipped.
				day.monthTime = item.optString("MonthTime", null);
				day.fileNum = item.optInt("FileNum");
				fileForMoth.mothFile.add(day);
			}
		}
	}
}
