package com.obravia.platform.device.domain;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An alarm a device pushed, as PushMessageBroadReceiver hands it to receiveMsg.
 */
public class DevAlarmInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** the push channel it came through, a PushType value */
	public int pushType;
	public String deviceId;
	public int alarmType;
	/** seconds since the epoch */
	public long alarmTime;
	/** for a sensor's alarm: the sensor id, its sensor type and name; null otherwise */
	public String subId;
	public String url;
	public String detail;

	/**
	 * The alarm a push body names: a JSON object {DeviceId, AlarmType, AlarmTime (seconds, optional),
	 * and for a sensor's alarm SubId, Url (the sensor type) and Detail (the sensor name)}.
	 * pushType is left MPS; the caller sets the channel the body came through.
	 *
	 * @throws JSONException when the body is no JSON object or lacks DeviceId or AlarmType
	 */
	public static DevAlarmInfo parse(String body) throws JSONException {
		JSONObject object = new JSONObject(body);
		DevAlarmInfo info = new DevAlarmInfo();
		info.deviceId = object.getString("DeviceId");
		info.alarmType = object.getInt("AlarmType");
		info.alarmTime = object.optLong("AlarmTime");
		info.subId = object.optString("SubId", null);
		info.url = object.optString("Url", null);
		info.detail = object.optString("Detail", null);
		return info;
	}

	@Override
	public String toString() {
		return "DevAlarmInfo [pushType=" + pushType + ", deviceId=" + deviceId + ", alarmType=" + alarmType
				+ ", alarmTime=" + alarmTime + "]";
	}
}
