/*
 * Copies the doorbell fields of the reply's Body into a new SubDeviceInfo, one key per field; the
 * object is built even when the reply is empty.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.SubDeviceInfo;

import org.json.JSONObject;

/**
 * What a doorbell reports about itself and its settings (getSubDeviceInfo).
 */
public class GetSubDeviceInfoResult extends DevResult {

	public SubDeviceInfo subDeviceInfo;

	public GetSubDeviceInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		subDeviceInfo = new SubDeviceInfo();
		// Text fields are null when absent; the integer settings below are 0 when absent.
		subDeviceInfo.type = body.optString("DeviceType", null);
		subDeviceInfo.softwareVersion = body.optString("SwVersion", null);
		// The has check keeps batteryLevel null when the key is missing, rather than the empty
		// string optString would return, so callers can tell an absent level from a reported one.
		subDeviceInfo.batteryLevel = body.has("BatteryLevel") ? body.optString("BatteryLevel") : null;
		subDeviceInfo.doorbellLed = body.optInt("DoorbellLed");
		subDeviceInfo.doorbellRemoveAlarm = body.optInt("DoorbellRemoveAlarm");
		subDeviceInfo.doorbellLowpower = body.optInt("DoorbellLowPower");
		subDeviceInfo.doorbellBandwidth = body.optInt("DoorbellBandwidth");
		subDeviceInfo.doorbellPir = body.optInt("DoorbellPir");
		subDeviceInfo.doorbellPirSensitivity = body.optInt("DoorbellPirSensitivity");
		subDeviceInfo.doorbellPirRecreduration = body.optInt("DoorbellPirRecderuration");
	}
}
