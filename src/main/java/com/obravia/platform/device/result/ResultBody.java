package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.domain.StRecordInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading the Body of a device reply for the result classes.
 */
final class ResultBody {

	private ResultBody() {
	}

	/** The Body object of a reply; empty for no reply (a timeout) or text that is no message. */
	static JSONObject of(String json) {
		if (json != null) {
			try {
				JSONObject body = new JSONObject(json).optJSONObject("Body");
				if (body != null) {
					return body;
				}
			} catch (Exception e) {
				// not a message: read as empty
			}
		}
		return new JSONObject();
	}

	/** RecordList: [{StartTimeStamp, EndTimeStamp, AlarmType}], never null. */
	static List<StRecordInfo> records(JSONObject body) {
		List<StRecordInfo> records = new ArrayList<StRecordInfo>();
		JSONArray list = body.optJSONArray("RecordList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				StRecordInfo record = new StRecordInfo();
				record.startTimeStamp = item.optString("StartTimeStamp", null);
				record.endTimeStamp = item.optString("EndTimeStamp", null);
				record.alarmType = item.optInt("AlarmType");
				records.add(record);
			}
		}
		return records;
	}

	static DevSdInfo sdInfo(JSONObject body) {
		DevSdInfo info = new DevSdInfo();
		info.usedSize = body.optInt("UsedSize");
		info.freeSize = body.optInt("FreeSize");
		return info;
	}
}
