/*
 * Parses a getMotionDetect reply into one MotionDetectInfo. It holds the switch and level, a
 * 16-cell region grid, the UnEnable numbers with UnWidth, UnHeight, RectX and RectY, and the
 * custom time periods as text.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Motion detection settings (getMotionDetect), as SetMotionDetectRequest sets them.
 */
public class GetMotionDetectResult extends DevResult {

	private MotionDetectInfo detectInfo;

	public GetMotionDetectResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		detectInfo = new MotionDetectInfo();
		detectInfo.detectSwitch = body.optInt("DetectSwitch");
		detectInfo.level = body.optInt("Level");
		// Region arrives as one int, which Util.parserInt2BooleanArray unpacks into the 16 cell
		// flags of selectedStatus.
		detectInfo.selectedStatus = Util.parserInt2BooleanArray(body.optInt("Region"), 16);
		// Both lists start empty, so a missing UnEnable or TimePeriod array leaves its list empty,
		// not null.
		detectInfo.unEnable = new ArrayList<Integer>();
		JSONArray unEnable = body.optJSONArray("UnEnable");
		for (int i = 0; unEnable != null && i < unEnable.length(); i++) {
			detectInfo.unEnable.add(unEnable.optInt(i));
		}
		detectInfo.unWidth = body.optInt("UnWidth");
		detectInfo.unHeight = body.optInt("UnHeight");
		detectInfo.rectX = body.optInt("RectX");
		detectInfo.rectY = body.optInt("RectY");
		detectInfo.customTimePeriod = new ArrayList<String>();
		JSONArray periods = body.optJSONArray("TimePeriod");
		for (int i = 0; periods != null && i < periods.length(); i++) {
			// Each period is kept as text, so a non-string entry is stored as its text form.
			detectInfo.customTimePeriod.add(periods.optString(i));
		}
	}

	public MotionDetectInfo getDetectInfo() {
		return detectInfo;
	}
}
