package com.obravia.platform.device.result;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.domain.DetectionArea;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Human detection alarm settings (getSmdAlarm): SmdSwitch, Sensitivity (0 when the device gives none)
 * and AreaList, the fields SetSmdAlarmRequest sends.
 */
public class GetSmdAlarmResult extends DevResult {

	public int smdSwitch;
	public int sensitivity;
	/** set by parserJson, which the base constructor calls (so no initializer here) */
	public List<DetectionArea> areaList;

	public GetSmdAlarmResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		smdSwitch = body.optInt("SmdSwitch");
		sensitivity = body.optInt("Sensitivity");
		JSONArray areas = body.optJSONArray("AreaList");
		// the request writes the area's fields with capitals (PointCount, Points, X, Y)
		areaList = areas == null ? new ArrayList<DetectionArea>() : new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
				.create().<List<DetectionArea>>fromJson(areas.toString(), new TypeToken<List<DetectionArea>>() {}.getType());
	}
}
