/*
 * Turns each object in the Body's TimeingList into a TimingInfo, copying Delay into time, Valve
 * into deviceSwitch and the TimerDays integers into executionRule.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.TimingInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers of an IoT switch output (iotGetTimeing): TimeingList of Delay, TimerDays, Valve.
 */
public class IotGetTimeingResult extends DevResult {

	public List<TimingInfo> iotTimeingInfos;

	public IotGetTimeingResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The list is created before any reading, so a missing TimeingList yields an empty list,
		// never null.
		iotTimeingInfos = new ArrayList<TimingInfo>();
		JSONArray list = body.optJSONArray("TimeingList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// Entries that are not objects are skipped rather than added as empty timers.
			if (item != null) {
				TimingInfo info = new TimingInfo();
				info.time = item.optInt("Delay");
				info.deviceSwitch = item.optInt("Valve");
				info.executionRule = new ArrayList<Integer>();
				JSONArray days = item.optJSONArray("TimerDays");
				// Days keep the device's order; a missing TimerDays leaves an empty rule list, and
				// a non-integer entry reads as 0.
				for (int d = 0; days != null && d < days.length(); d++) {
					info.executionRule.add(days.optInt(d));
				}
				iotTimeingInfos.add(info);
			}
		}
	}
}
