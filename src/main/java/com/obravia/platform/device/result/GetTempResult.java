package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.TempInfo;

import org.json.JSONObject;

/**
 * The temperature and its alarm settings (getDevTemperature): CurrTemp and, as
 * SetDevTempRequest sets them, AlarmSwitch, TempType and MaxTemp/MinTemp in the unit of TempType
 * (0 Celsius, 1 Fahrenheit); the limits are given in both units.
 */
public class GetTempResult extends DevResult {

	private TempInfo tempInfo;

	public GetTempResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		tempInfo = new TempInfo();
		tempInfo.alarmSwitch = body.optInt("AlarmSwitch");
		tempInfo.tempType = body.optInt("TempType");
		tempInfo.currTemp = body.optDouble("CurrTemp", 0);
		int max = (int) Math.round(body.optDouble("MaxTemp", 0));
		int min = (int) Math.round(body.optDouble("MinTemp", 0));
		if (tempInfo.tempType == 0) {
			tempInfo.maxTempValC = max;
			tempInfo.minTempValC = min;
			tempInfo.maxTempValF = (int) Math.round(max * 9 / 5.0 + 32);
			tempInfo.minTempValF = (int) Math.round(min * 9 / 5.0 + 32);
		} else {
			tempInfo.maxTempValF = max;
			tempInfo.minTempValF = min;
			tempInfo.maxTempValC = (int) Math.round((max - 32) * 5 / 9.0);
			tempInfo.minTempValC = (int) Math.round((min - 32) * 5 / 9.0);
		}
		tempInfo.topAlarmValue = max;
		tempInfo.bottomAlarmValue = min;
	}

	public TempInfo getTempInfo() {
		return tempInfo;
	}
}
