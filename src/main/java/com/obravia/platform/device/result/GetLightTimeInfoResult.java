package com.obravia.platform.device.result;

import com.obravia.platform.device.util.Util;

import org.json.JSONObject;

/**
 * The light schedule (getLightTimeInfo), in the fields SetLightTimeInfoRequest sends: BeginHour,
 * BeginMinute, EndHour, EndMinute and WeekDays (bit i set = day i on, as
 * Util.parserBooleanArray2IntEnable packs them).
 */
public class GetLightTimeInfoResult extends DevResult {

	public int beginHour;
	public int beginMinute;
	public int endHour;
	public int endMinute;
	public int weekDays;

	public GetLightTimeInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		beginHour = body.optInt("BeginHour");
		beginMinute = body.optInt("BeginMinute");
		endHour = body.optInt("EndHour");
		endMinute = body.optInt("EndMinute");
		weekDays = body.optInt("WeekDays");
	}

	/** the seven day flags, index 0 first */
	public boolean[] getEnableDays() {
		return Util.parserInt2BooleanArray(weekDays, 7);
	}
}
