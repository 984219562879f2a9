package com.obravia.platform.sim;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.result.DevResult.DevCmd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the cameras' side of the device commands (the part of the simulation that answers
 * what UlifeConnection sends). Every command names its device in Body.DeviceId; a device that is
 * not in Simulation.DEVICES, or is offline, does not answer at all.
 *
 * A Set<Key> command stores its Body fields (without DeviceId and Channel) under <Key> in
 * SimDevice.params and answers ResultCode 0; Get<Key> answers the device record of
 * sim-devices.json with the stored fields merged over it. Key is the command name without Set/Get
 * (after an "Iot" prefix: IotSetCountDown and IotGetCountdown share "IotCountdown"), compared
 * without case. A few commands store under another key (STORED_AS), and these need more:
 * GetDevInfo, GetDevParamInfo and GetSubDeviceInfo answer everything stored, ModifyStreamPsw
 * checks the old password, SetUpdate/GetUpgradeInfo start an upgrade that GetUpgradeStatus
 * advances until the software version is the new one, KeepAlive answers the record, DevReset
 * forgets everything, StartDevRing/StopDevRing set Ringing 1/0 under DevRing (Ptz keeps the last
 * PtzCmd), and the SD card, IoT sensor and IoT timer commands work on lists.
 *
 * The SD card holds a few files per day for the last days, derived from the device id, until it
 * is formatted or files are deleted. SetLocalStoreCfg has the channel's replay stream (DevSession)
 * send a stretch of a card video.
 */
public final class DeviceModel {

	/** UpgradeStatus values of GetUpgradeStatus, the app's codes (contact.UpgradeStatus); none running: -1 */
	public static final int UPGRADE_NONE = -1;
	public static final int UPGRADE_ING = 0;
	public static final int UPGRADE_OK = 2;

	/** days of recordings a card starts with, counting today */
	private static final int SD_DAYS = 3;
	private static final int FILES_PER_DAY = 4;
	/** a page of a record list */
	private static final int PAGE = 256;

	private static final String KEY_SD = "sdfiles";
	private static final String KEY_SENSORS = "iotsensors";
	private static final String KEY_TIMERS = "iottimeing";
	private static final String KEY_UPGRADE = "upgrade";
	private static final String KEY_STREAM_PSW = "streampsw";
	/** what the device reports about itself once it changed (the software version after an upgrade) */
	private static final String KEY_DEV_INFO = "devinfo";

	/** commands that store under the key of the get that reads them back */
	private static final String[][] STORED_AS = {
			{ "ResetDevTime", "TimeInfo" },
			{ "SetDoorbellDells", "DoorbellBellsParam" },
			{ "SetDoorbellVolume", "DoorbellBellsParam" },
			{ "SetStationBells", "StationBellsParam" },
			{ "IotSetSwitch", "IotState" },
			{ "Ptz", "Ptz" },
	};

	/** commands DevCmd does not name that still reach the devices */
	private static final String[] OTHER_COMMANDS = { "SetZoomParam", "SetNightLampComb" };

	private DeviceModel() {
	}

	/** Called by Simulation.start(). */
	static void register() {
		PlatformSession.registerFallback(new PlatformSession.Handler() {
			@Override
			public String handle(String messageType, String requestJson) {
				return answer(messageType, requestJson);
			}
		});
	}

	/** The device of a command, or null when it would not answer (unknown or offline). */
	public static Simulation.SimDevice reachable(String deviceId) {
		Simulation.SimDevice device = deviceId == null ? null : Simulation.DEVICES.get(deviceId);
		return device != null && device.online ? device : null;
	}

	/** The stream password the device expects now: the one last set, else the record's. */
	public static String streamPassword(Simulation.SimDevice device) {
		JSONObject stored = device.params.get(KEY_STREAM_PSW);
		return stored != null ? stored.optString("StreamPassword") : device.info.optString("StreamPassword");
	}

	/** The stream quality SetStreamQuality stored: 0 high definition, 1 (until one is set) standard. */
	public static int streamQuality(Simulation.SimDevice device) {
		JSONObject stored = device.params.get("streamquality");
		return stored != null ? stored.optInt("Quality", 1) : 1;
	}

	/** The file of the card with that name, null when there is none. */
	public static JSONObject sdFile(Simulation.SimDevice device, String fileName) {
		synchronized (device) {
			JSONArray files = files(device);
			for (int i = 0; i < files.length(); i++) {
				JSONObject file = files.optJSONObject(i);
				if (file.optString("FileName").equals(fileName)) {
					return file;
				}
			}
			return null;
		}
	}

	static String answer(String messageType, String requestJson) {
		if (!messageType.endsWith("Request")) {
			return null;
		}
		String name = messageType.substring(0, messageType.length() - "Request".length());
		if (!isDeviceCommand(name)) {
			return null;
		}
		JSONObject body = Simulation.body(requestJson);
		Simulation.SimDevice device = reachable(body.optString("DeviceId", null));
		if (device == null) {
			return null;
		}
		JSONObject reply = new JSONObject();
		int code;
		synchronized (device) {
			code = handle(device, name, body, reply);
		}
		if (code == 0 && (name.equals("GetAllRecordList") || name.equals("GetAllAlarmList"))) {
			return pages(messageType, reply.optJSONArray("RecordList"));
		}
		return Simulation.reply(messageType, code, reply);
	}

	private static boolean isDeviceCommand(String name) {
		if (name.isEmpty()) {
			return false;
		}
		for (String other : OTHER_COMMANDS) {
			if (other.equals(name)) {
				return true;
			}
		}
		try {
			DevCmd.valueOf(Character.toLowerCase(name.charAt(0)) + name.substring(1));
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Answers one command into reply; returns the ResultCode. */
	private static int handle(Simulation.SimDevice device, String name, JSONObject body, JSONObject reply) {
		switch (name) {
		case "KeepAlive":
			Simulation.merge(reply, device.info);
			return 0;
		case "DevReset":
			device.params.clear();
			return 0;
		case "StartDevRing":
		case "StopDevRing":
			store(device, "devring", body);
			put(device.params.get("devring"), "Ringing", name.equals("StartDevRing") ? 1 : 0);
			return 0;
		case "ModifyStreamPsw":
			if (!streamPassword(device).equals(body.optString("OldPassword"))) {
				return -1;
			}
			device.params.put(KEY_STREAM_PSW, fields(body, "StreamPassword"));
			return 0;
		case "GetDevInfo":
		case "GetDevParamInfo":
		case "GetSubDeviceInfo":
			Simulation.merge(reply, device.info);
			for (Map.Entry<String, JSONObject> stored : device.params.entrySet()) {
				if (!isList(stored.getKey())) {
					Simulation.merge(reply, fields(stored.getValue(), null));
				}
			}
			Simulation.merge(reply, sdSpace(device));
			return 0;
		case "SetUpdate":
		case "GetUpgradeInfo":
			return startUpgrade(device, body.optString("Ver", null));
		case "CancelUpdate":
			device.params.remove(KEY_UPGRADE);
			return 0;
		case "GetUpgradeStatus":
			return upgradeStatus(device, reply);
		case "GetDevSdInfo":
			Simulation.merge(reply, sdSpace(device));
			return 0;
		case "FormatDevSdCard":
			if (capacity(device) <= 0) {
				return -1;
			}
			device.params.put(KEY_SD, put(new JSONObject(), "Files", new JSONArray()));
			Simulation.merge(reply, sdSpace(device));
			return 0;
		case "DeleteFileFromDev":
			return deleteFiles(device, body.optJSONArray("FileList"), null);
		case "DeleteDeviceRecordFileByTime":
			return deleteFiles(device, null, body.optJSONArray("Times"));
		case "GetFileForMonth":
			return fileDays(device, reply);
		case "GetFileForDay":
			return dayFiles(device, body, reply);
		case "GetAllRecordList":
		case "GetAllAlarmList":
			return recordList(device, name.equals("GetAllAlarmList"), seconds(body.optString("BeginTime")),
					seconds(body.optString("EndTime")), Integer.MAX_VALUE, reply);
		case "GetRefreshRecordList":
		case "GetRefreshAlarmRecordList":
			return recordList(device, name.equals("GetRefreshAlarmRecordList"), seconds(body.optString("RecordPath")) + 1,
					Long.MAX_VALUE, PAGE, reply);
		case "GetRefreshOldestTime":
			return oldestTime(device, reply);
		case "GetRecDayEventList":
			return dayEvents(device, body.optLong("StartTime"), reply);
		case "GetRecDayEventRefresh":
			int count = body.optInt("Count");
			return events(device, body.optLong("StartTime"), Long.MAX_VALUE, count > 0 ? count : PAGE, reply);
		case "AddNewIotSensor":
			return addSensor(device, body);
		case "DeleteIotSensor":
			removeSensor(device, body.optString("SensorId"));
			return 0;
		case "SetIotSensorState":
			return sensorState(device, body);
		case "GetIotSensorState":
			put(reply, "SensorList", list(device, KEY_SENSORS, "SensorList"));
			return 0;
		case "SetDeleteAllSensor":
			device.params.remove(KEY_SENSORS);
			return 0;
		case "IotSetTimeing":
			setTimer(device, body);
			return 0;
		case "IotDelTimeing":
			removeTimer(device, body.optInt("IotChannel"), body.optInt("TimerIndex"));
			return 0;
		case "IotValidTimeing":
			JSONObject timer = timer(device, body.optInt("IotChannel"), body.optInt("TimerIndex"));
			if (timer == null) {
				return -1;
			}
			put(timer, "Valid", body.optInt("Valid"));
			return 0;
		case "IotGetTimeing":
		case "IotGetTimeingTotal":
			JSONArray timers = timers(device, body.optInt("IotChannel"));
			put(reply, "TimeingList", timers);
			put(reply, "Total", timers.length());
			return 0;
		case "IotDelCountdown":
			device.params.remove("iotcountdown");
			return 0;
		case "IotSetReset":
			for (Iterator<String> keys = device.params.keySet().iterator(); keys.hasNext(); ) {
				if (keys.next().startsWith("iot")) {
					keys.remove();
				}
			}
			return 0;
		case "SetLocalStoreCfg":
			return replay(device, body);
		default:
			return generic(device, name, body, reply);
		}
	}

	/**
	 * SetLocalStoreCfg: the channel's replay stream sends the card's video that holds UtcTime, from
	 * there on: Type 0 (preview) its one picture, Type 2 (save) Duration seconds at once, other types
	 * (play) to the file's end at the frame rate. -1 when no video of the card holds UtcTime.
	 */
	private static int replay(Simulation.SimDevice device, JSONObject body) {
		long time = body.optLong("UtcTime");
		JSONArray files = files(device);
		for (int i = 0; i < files.length(); i++) {
			JSONObject file = files.optJSONObject(i);
			long start = file.optLong("FileTime");
			long end = start + file.optLong("Duration");
			if (file.optInt("FileType") == 0 && start <= time && time < end) {
				int type = body.optInt("Type");
				DevSession.replay(device.id(), body.optInt("Channel"), time, type == 0 ? time
						: type == 2 ? Math.min(end, time + Math.max(1, body.optInt("Duration"))) : end, type != 0 && type != 2);
				return 0;
			}
		}
		return -1;
	}

	/** keys that hold the lists and states of the special commands rather than settings */
	private static boolean isList(String key) {
		return key.equals(KEY_SD) || key.equals(KEY_SENSORS) || key.equals(KEY_TIMERS) || key.equals(KEY_UPGRADE);
	}

	private static int generic(Simulation.SimDevice device, String name, JSONObject body, JSONObject reply) {
		for (String[] storedAs : STORED_AS) {
			if (storedAs[0].equals(name)) {
				store(device, storedAs[1].toLowerCase(Locale.ROOT), body);
				return 0;
			}
		}
		String prefix = "";
		String rest = name;
		if (rest.startsWith("Iot")) {
			prefix = "Iot";
			rest = rest.substring(3);
		}
		if (rest.startsWith("Set")) {
			store(device, (prefix + rest.substring(3)).toLowerCase(Locale.ROOT), body);
		} else if (rest.startsWith("Get")) {
			Simulation.merge(reply, device.info);
			JSONObject stored = device.params.get((prefix + rest.substring(3)).toLowerCase(Locale.ROOT));
			if (stored != null) {
				Simulation.merge(reply, stored);
			}
		}
		return 0;
	}

	/** Stores the command's fields over those stored before under the key. */
	private static void store(Simulation.SimDevice device, String key, JSONObject body) {
		JSONObject stored = device.params.get(key);
		if (stored == null) {
			stored = new JSONObject();
			device.params.put(key, stored);
		}
		Simulation.merge(stored, fields(body, null));
	}

	/** A copy of the fields without DeviceId and Channel, or only the one named. */
	private static JSONObject fields(JSONObject body, String only) {
		JSONObject fields = new JSONObject();
		for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (!key.equals("DeviceId") && !key.equals("Channel") && (only == null || only.equals(key))) {
				put(fields, key, body.opt(key));
			}
		}
		return fields;
	}

	// ---- upgrade

	private static int startUpgrade(Simulation.SimDevice device, String version) {
		JSONObject upgrade = new JSONObject();
		put(upgrade, "Target", version != null && !version.isEmpty() ? version : device.info.optString("NewSwVersion"));
		put(upgrade, "UpgradeStatus", UPGRADE_ING);
		put(upgrade, "UpgradeProgress", 0);
		device.params.put(KEY_UPGRADE, upgrade);
		return 0;
	}

	/** Each query moves a running upgrade on by a quarter; at 100 the new version is installed. */
	private static int upgradeStatus(Simulation.SimDevice device, JSONObject reply) {
		JSONObject upgrade = device.params.get(KEY_UPGRADE);
		if (upgrade == null) {
			put(reply, "UpgradeStatus", UPGRADE_NONE);
			put(reply, "UpgradeProgress", 0);
			return 0;
		}
		if (upgrade.optInt("UpgradeStatus") == UPGRADE_ING) {
			int progress = Math.min(100, upgrade.optInt("UpgradeProgress") + 25);
			put(upgrade, "UpgradeProgress", progress);
			if (progress == 100) {
				put(upgrade, "UpgradeStatus", UPGRADE_OK);
				store(device, KEY_DEV_INFO, put(new JSONObject(), "SwVersion", upgrade.optString("Target")));
			}
		}
		put(reply, "UpgradeStatus", upgrade.optInt("UpgradeStatus"));
		put(reply, "UpgradeProgress", upgrade.optInt("UpgradeProgress"));
		return 0;
	}

	// ---- SD card

	private static int capacity(Simulation.SimDevice device) {
		return device.info.optInt("SdCapacity");
	}

	/**
	 * The files on the card, made on first use: FILES_PER_DAY a day for the last SD_DAYS days, at
	 * times derived from the device id. Each has FileName (yyyyMMddHHmmss.mp4 or .jpg), FileTime
	 * (s), FileSize (KB), FileType (0 video, 1 photo), Duration (s) and AlarmType (0 plain).
	 */
	private static JSONArray files(Simulation.SimDevice device) {
		JSONObject stored = device.params.get(KEY_SD);
		if (stored == null) {
			JSONArray files = new JSONArray();
			if (capacity(device) > 0) {
				int seed = Math.abs(device.id().hashCode() % 24);
				Calendar day = Calendar.getInstance();
				day.set(Calendar.HOUR_OF_DAY, 0);
				day.set(Calendar.MINUTE, 0);
				day.set(Calendar.SECOND, 0);
				day.set(Calendar.MILLISECOND, 0);
				day.add(Calendar.DAY_OF_MONTH, -(SD_DAYS - 1));
				long now = System.currentTimeMillis() / 1000;
				for (int d = 0; d < SD_DAYS; d++) {
					long dayStart = day.getTimeInMillis() / 1000;
					for (int i = 0; i < FILES_PER_DAY; i++) {
						long time = dayStart + ((seed + 5 * i) % 24) * 3600L + ((seed * 7 + i * 13) % 60) * 60L;
						if (time > now) {
							continue;
						}
						boolean photo = i == 2;
						JSONObject file = new JSONObject();
						put(file, "FileName", format("yyyyMMddHHmmss", time) + (photo ? ".jpg" : ".mp4"));
						put(file, "FileTime", time);
						put(file, "FileSize", photo ? 40 + seed : 600 + 25 * i + seed);
						put(file, "FileType", photo ? 1 : 0);
						put(file, "Duration", photo ? 0 : 60);
						put(file, "AlarmType", i == 1 ? 1 : 0);
						files.put(file);
					}
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
			stored = put(new JSONObject(), "Files", files);
			device.params.put(KEY_SD, stored);
		}
		return stored.optJSONArray("Files");
	}

	private static JSONObject sdSpace(Simulation.SimDevice device) {
		JSONObject space = new JSONObject();
		int capacity = capacity(device);
		if (capacity <= 0) {
			put(space, "SdStatus", -1);
			put(space, "UsedSize", 0);
			put(space, "FreeSize", 0);
			return space;
		}
		long usedKb = 0;
		JSONArray files = files(device);
		for (int i = 0; i < files.length(); i++) {
			usedKb += files.optJSONObject(i).optLong("FileSize");
		}
		int usedMb = (int) ((usedKb + 1023) / 1024);
		put(space, "SdStatus", 0);
		put(space, "UsedSize", usedMb);
		put(space, "FreeSize", Math.max(0, capacity - usedMb));
		return space;
	}

	/** Removes the named files, or those whose time lies in one of the [start, end] pairs. */
	private static int deleteFiles(Simulation.SimDevice device, JSONArray names, JSONArray times) {
		if (capacity(device) <= 0) {
			return -1;
		}
		JSONArray files = files(device);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < files.length(); i++) {
			JSONObject file = files.optJSONObject(i);
			boolean delete = false;
			for (int n = 0; names != null && n < names.length(); n++) {
				delete |= file.optString("FileName").equals(names.optString(n));
			}
			long time = file.optLong("FileTime");
			for (int t = 0; times != null && t + 1 < times.length(); t += 2) {
				delete |= time >= times.optLong(t) && time <= times.optLong(t + 1);
			}
			if (!delete) {
				kept.put(file);
			}
		}
		device.params.put(KEY_SD, put(new JSONObject(), "Files", kept));
		return 0;
	}

	/** DayList of the days with files; ResultCode 1 without a card, 2 when it is empty. */
	private static int fileDays(Simulation.SimDevice device, JSONObject reply) {
		if (capacity(device) <= 0) {
			return 1;
		}
		JSONObject counts = new JSONObject();
		JSONArray files = files(device);
		for (int i = 0; i < files.length(); i++) {
			String day = format("yyyyMMdd", files.optJSONObject(i).optLong("FileTime"));
			put(counts, day, counts.optInt(day) + 1);
		}
		JSONArray days = new JSONArray();
		for (Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
			String day = keys.next();
			JSONObject item = new JSONObject();
			put(item, "MonthTime", day);
			put(item, "FileNum", counts.optInt(day));
			days.put(item);
		}
		put(reply, "DayList", days);
		return days.length() == 0 ? 2 : 0;
	}

	/**
	 * FileList of one Day (yyyyMMdd) and FileType; a StartTime that names a file of the day asks
	 * for the files older than it (the next page). ResultCode 2 when there are none.
	 */
	private static int dayFiles(Simulation.SimDevice device, JSONObject body, JSONObject reply) {
		if (capacity(device) <= 0) {
			return 1;
		}
		String day = body.optString("Day");
		String after = body.optString("StartTime");
		int type = body.optInt("FileType");
		JSONArray list = new JSONArray();
		JSONArray files = files(device);
		for (int i = 0; i < files.length(); i++) {
			JSONObject file = files.optJSONObject(i);
			String name = file.optString("FileName");
			if (format("yyyyMMdd", file.optLong("FileTime")).equals(day) && file.optInt("FileType") == type
					&& (after.length() <= day.length() || name.compareTo(after) < 0)) {
				list.put(file);
			}
		}
		put(reply, "FileList", list);
		return list.length() == 0 ? 2 : 0;
	}

	/** The recordings (or only the alarms) of the video files from begin to end, at most max. */
	private static int recordList(Simulation.SimDevice device, boolean alarms, long begin, long end, int max,
			JSONObject reply) {
		if (capacity(device) <= 0) {
			return 1;
		}
		JSONArray records = new JSONArray();
		JSONArray files = files(device);
		for (int i = 0; i < files.length() && records.length() < max; i++) {
			JSONObject file = files.optJSONObject(i);
			long time = file.optLong("FileTime");
			if (file.optInt("FileType") == 0 && time >= begin && time <= end && (!alarms || file.optInt("AlarmType") != 0)) {
				records.put(record(file));
			}
		}
		put(reply, "RecordList", records);
		put(reply, "Size", records.length());
		return 0;
	}

	private static int oldestTime(Simulation.SimDevice device, JSONObject reply) {
		if (capacity(device) <= 0) {
			return 1;
		}
		long oldest = Long.MAX_VALUE;
		JSONArray files = files(device);
		for (int i = 0; i < files.length(); i++) {
			oldest = Math.min(oldest, files.optJSONObject(i).optLong("FileTime"));
		}
		if (oldest == Long.MAX_VALUE) {
			return 2;
		}
		put(reply, "OldestTime", String.valueOf(oldest));
		return 0;
	}

	/** All recordings and alarms of the day that starts at dayStart, with TotalNum. */
	private static int dayEvents(Simulation.SimDevice device, long dayStart, JSONObject reply) {
		int code = events(device, dayStart, dayStart + 86400 - 1, Integer.MAX_VALUE, reply);
		put(reply, "TotalNum", reply.optJSONArray("RecordList") == null ? 0 : reply.optJSONArray("RecordList").length());
		return code;
	}

	private static int events(Simulation.SimDevice device, long from, long to, int max, JSONObject reply) {
		return recordList(device, false, from, to, max, reply);
	}

	private static JSONObject record(JSONObject file) {
		JSONObject record = new JSONObject();
		long time = file.optLong("FileTime");
		put(record, "StartTimeStamp", String.valueOf(time));
		put(record, "EndTimeStamp", String.valueOf(time + file.optLong("Duration")));
		put(record, "AlarmType", file.optInt("AlarmType"));
		return record;
	}

	/** Seconds from text, 0 for text that is no number. */
	private static long seconds(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
	}

	// ---- IoT sensors and timers

	private static JSONArray list(Simulation.SimDevice device, String key, String field) {
		JSONObject stored = device.params.get(key);
		if (stored == null) {
			stored = put(new JSONObject(), field, new JSONArray());
			device.params.put(key, stored);
		}
		return stored.optJSONArray(field);
	}

	private static int addSensor(Simulation.SimDevice device, JSONObject body) {
		String id = body.optString("SensorId");
		if (id.isEmpty()) {
			return -1;
		}
		removeSensor(device, id);
		JSONObject sensor = new JSONObject();
		put(sensor, "SensorId", id);
		put(sensor, "SensorType", body.optInt("SensorType"));
		put(sensor, "SensorState", 1);
		put(sensor, "SceneModeState", 0);
		list(device, KEY_SENSORS, "SensorList").put(sensor);
		return 0;
	}

	private static void removeSensor(Simulation.SimDevice device, String id) {
		JSONArray sensors = list(device, KEY_SENSORS, "SensorList");
		for (int i = sensors.length() - 1; i >= 0; i--) {
			if (sensors.optJSONObject(i).optString("SensorId").equals(id)) {
				sensors.remove(i);
			}
		}
	}

	private static int sensorState(Simulation.SimDevice device, JSONObject body) {
		JSONArray sensors = list(device, KEY_SENSORS, "SensorList");
		for (int i = 0; i < sensors.length(); i++) {
			JSONObject sensor = sensors.optJSONObject(i);
			if (sensor.optString("SensorId").equals(body.optString("SensorId"))) {
				put(sensor, "SensorState", body.optInt("SensorState"));
				put(sensor, "SceneModeState", body.optInt("SceneModeState"));
				return 0;
			}
		}
		return -1;
	}

	private static void setTimer(Simulation.SimDevice device, JSONObject body) {
		removeTimer(device, body.optInt("IotChannel"), body.optInt("TimerIndex"));
		JSONObject timer = fields(body, null);
		put(timer, "Valid", 1);
		list(device, KEY_TIMERS, "TimeingList").put(timer);
	}

	private static JSONObject timer(Simulation.SimDevice device, int channel, int index) {
		JSONArray timers = list(device, KEY_TIMERS, "TimeingList");
		for (int i = 0; i < timers.length(); i++) {
			JSONObject timer = timers.optJSONObject(i);
			if (timer.optInt("IotChannel") == channel && timer.optInt("TimerIndex") == index) {
				return timer;
			}
		}
		return null;
	}

	private static void removeTimer(Simulation.SimDevice device, int channel, int index) {
		JSONArray timers = list(device, KEY_TIMERS, "TimeingList");
		for (int i = timers.length() - 1; i >= 0; i--) {
			JSONObject timer = timers.optJSONObject(i);
			if (timer.optInt("IotChannel") == channel && timer.optInt("TimerIndex") == index) {
				timers.remove(i);
			}
		}
	}

	private static JSONArray timers(Simulation.SimDevice device, int channel) {
		JSONArray all = list(device, KEY_TIMERS, "TimeingList");
		JSONArray timers = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i).optInt("IotChannel") == channel) {
				timers.put(all.optJSONObject(i));
			}
		}
		return timers;
	}

	private static JSONObject put(JSONObject object, String key, Object value) {
		try {
			return object.put(key, value);
		} catch (Exception e) {
			throw new IllegalStateException(key, e);
		}
	}

	/** records a page of GetAllRecordList/GetAllAlarmList carries */
	private static final int LIST_PAGE = 10;

	/** The records in pages of LIST_PAGE, then an empty page with Size, the total (several replies). */
	private static String pages(String messageType, JSONArray records) {
		StringBuilder messages = new StringBuilder("[");
		for (int from = 0; ; from += LIST_PAGE) {
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(from + LIST_PAGE, records.length()); i++) {
				page.put(records.opt(i));
			}
			JSONObject reply = new JSONObject();
			put(reply, "RecordList", page);
			put(reply, "Size", page.length() == 0 ? records.length() : page.length());
			messages.append(from == 0 ? "" : ",").append(Simulation.reply(messageType, 0, reply));
			if (page.length() == 0) {
				break;
			}
		}
		return messages.append(']').toString();
	}
}
