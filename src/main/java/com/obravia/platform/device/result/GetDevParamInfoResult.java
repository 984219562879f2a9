/*
 * Builds a param.DevParamInfo from a getDevParamInfo reply, copying each switch of the body into
 * its matching field. getDevParamInfo returns the object created by the latest parse.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.param.DevParamInfo;

import org.json.JSONObject;

/**
 * The switches and settings of a device in one reply (getDevParamInfo).
 */
public class GetDevParamInfoResult extends DevResult {

	private DevParamInfo devParamInfo;

	public GetDevParamInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		devParamInfo = new DevParamInfo();
		// The has check makes an absent BatteryLevel null. A numeric level is kept as its text, so
		// 80 becomes "80".
		devParamInfo.batteryLevel = body.has("BatteryLevel") ? body.optString("BatteryLevel") : null;
		devParamInfo.cameraSwitch = body.optInt("CameraSwitch");
		devParamInfo.micSwitch = body.optInt("MicSwitch");
		devParamInfo.ledSwitch = body.optInt("LedSwitch");
		devParamInfo.recordSwitch = body.optInt("RecordSwitch");
		// The device's VideoMode key is stored in mirrorMode.
		devParamInfo.mirrorMode = body.optInt("VideoMode");
		devParamInfo.pirDetectSwitch = body.optInt("PirDetectSwitch");
		devParamInfo.doorbellLed = body.optInt("DoorbellLed");
	}

	/** Callers read it as param.DevParamInfo or as its domain base. */
	public DevParamInfo getDevParamInfo() {
		return devParamInfo;
	}
}
