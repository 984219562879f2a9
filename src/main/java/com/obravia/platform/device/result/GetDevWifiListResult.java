/*
 * Turns the WifiList array of a getDevWifiList reply into a list of DevWifiInfo, one for each
 * network entry, in the order the device sent them.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevWifiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks a device sees (getDevWifiList): WifiList of Ssid, Signal.
 */
public class GetDevWifiListResult extends DevResult {

	private List<DevWifiInfo> devWifiInfoList;

	public GetDevWifiListResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The list is created before the loop, so a reply without WifiList gives an empty list,
		// never null.
		devWifiInfoList = new ArrayList<DevWifiInfo>();
		JSONArray list = body.optJSONArray("WifiList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (item != null) {
				DevWifiInfo info = new DevWifiInfo();
				info.SSID = item.optString("Ssid", null);
				info.signal = item.optInt("Signal");
				devWifiInfoList.add(info);
			}
		}
	}

	public List<DevWifiInfo> getDevWifiInfoList() {
		return devWifiInfoList;
	}
}
