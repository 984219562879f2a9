/*
 * Turns a getDevInfo reply into a DevInfo holding type, versions, Wi-Fi name, video standard and
 * SD card state. The DevInfo is built fresh on each parse and returned by getDevInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevInfo;

import org.json.JSONObject;

/**
 * What a device reports about itself (getDevInfo).
 */
public class GetDevInfoResult extends DevResult {

	private DevInfo devInfo;

	public GetDevInfoResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		devInfo = new DevInfo();
		// Each text field falls back to null when its key is absent.
		devInfo.devType = body.optString("DeviceType", null);
		devInfo.softwareVer = body.optString("SwVersion", null);
		devInfo.hardwareVer = body.optString("HwVersion", null);
		devInfo.gatewayVer = body.optString("GatewayVersion", null);
		devInfo.wifiSSID = body.optString("Ssid", null);
		devInfo.HZ = body.optInt("PalNtsc");
		devInfo.sdStatus = body.optInt("SdStatus");
		// The SD sizes are copied here field by field rather than through ResultBody.sdInfo, which
		// the SD results use.
		devInfo.usedSize = body.optInt("UsedSize");
		devInfo.freeSize = body.optInt("FreeSize");
	}

	public DevInfo getDevInfo() {
		return devInfo;
	}
}
