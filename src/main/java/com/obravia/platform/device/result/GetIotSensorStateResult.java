/*
 * Builds a list of IotSensorInfo from the SensorList array of a getIotSensorState reply, one for
 * each sensor object in reply order. Callers read it through the public field iotSensorInfos.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.IotSensorInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IoT sensors paired with a device (getIotSensorState): SensorList of SensorId, SensorType,
 * SensorState, SceneModeState.
 */
public class GetIotSensorStateResult extends DevResult {

	public List<IotSensorInfo> iotSensorInfos;

	public GetIotSensorStateResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The list is created before the loop, so a missing SensorList gives an empty list rather
		// than null.
		iotSensorInfos = new ArrayList<IotSensorInfo>();
		JSONArray list = body.optJSONArray("SensorList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				IotSensorInfo info = new IotSensorInfo();
				// SensorId is null when absent, and the three state codes read as 0 when missing.
				info.sensorId = item.optString("SensorId", null);
				info.sensorType = item.optInt("SensorType");
				info.sensorState = item.optInt("SensorState");
				info.sceneModeState = item.optInt("SceneModeState");
				iotSensorInfos.add(info);
			}
		}
	}
}
