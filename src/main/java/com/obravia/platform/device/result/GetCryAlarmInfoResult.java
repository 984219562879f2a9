package com.obravia.platform.device.result;

/**
 * The cry alarm switch (getCryAlarmInfo): CryAlarm, as SetCryAlarmInfoRequest sends it.
 */
public class GetCryAlarmInfoResult extends DevResult {

	public int cryAlarm;

	public GetCryAlarmInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		cryAlarm = ResultBody.of(jsonStr).optInt("CryAlarm");
	}
}
