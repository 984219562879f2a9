package com.obravia.platform.device.ulife.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obravia.platform.device.result.DevResult.DevCmd;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * One command to a device. Its message is {"MessageType":"<Command>Request","Body":{...}}: the
 * command name with an upper-case first letter, and a Body that holds "DeviceId", "Channel" when
 * the request names a channel, and the request's own fields in UpperCamelCase. toString() returns
 * that message, which is what PlatformApiTask sends.
 *
 * A plain query is built from its numeric command code, e.g. new UlifeDevRequest(id, 4424) asks
 * for the zoom parameter ("GetZoomParamRequest"); the subclasses build the commands with fields.
 */
public class UlifeDevRequest {

	private static final Map<Integer, DevCmd> CODES = new HashMap<Integer, DevCmd>();

	static {
		code(790, DevCmd.getDevRecordDuration);
		code(806, DevCmd.getMotionDetect);
		code(816, DevCmd.getDevInfo);
		code(836, DevCmd.getWifiInfo);
		code(952, DevCmd.getDevRing);
		code(959, DevCmd.stopDevRing);
		code(960, DevCmd.getDevParamInfo);
		code(967, DevCmd.getStreamPsw);
		code(969, DevCmd.getDevCapability);
		code(985, DevCmd.getDevSdInfo);
		code(993, DevCmd.getPirDetect);
		code(997, DevCmd.getTimeInfo);
		code(1001, DevCmd.getDevTemperature);
		code(1009, DevCmd.getAudioDetect);
		code(1020, DevCmd.getLightTimeInfo);
		code(1544, DevCmd.getDevNightSwitch);
		code(1554, DevCmd.getDevWifiList);
		code(1556, DevCmd.getDevSwitch);
		code(1928, DevCmd.getRefreshOldestTime);
		code(2048, DevCmd.getBatteryLevel);
		code(2050, DevCmd.getNetlinkSignal);
		code(2054, DevCmd.getHumidity);
		code(2058, DevCmd.getDevWbgt);
		code(2062, DevCmd.getTempHumWbgt);
		code(2066, DevCmd.getManualFeed);
		code(2070, DevCmd.getAutoFeedPlan);
		code(2074, DevCmd.getBowlSetting);
		code(2088, DevCmd.getFeedRemain);
		code(2094, DevCmd.getTlightSwitch);
		code(2098, DevCmd.getVoiceOperatedSwitch);
		code(2102, DevCmd.getTlightTime);
		code(2104, DevCmd.getTlightStatus);
		code(2116, DevCmd.getStreamBitRateLevel);
		code(2314, DevCmd.stopIotStrobeSiren);
		code(2318, DevCmd.getIotStrobeSirenState);
		code(2320, DevCmd.setPrepareNewIotSensor);
		code(2322, DevCmd.setCheckNewIotSensor);
		code(2326, DevCmd.setDeleteAllSensor);
		code(2338, DevCmd.getCryAlarmInfo);
		code(2342, DevCmd.getSoundLightAlarm);
		code(2344, DevCmd.getSoundLightAlarmManual);
		code(2354, DevCmd.getSmdAlarm);
		code(2358, DevCmd.getSmdObjAlarm);
		code(2360, DevCmd.getHumanTracking);
		code(4100, DevCmd.checkDoorCamStatus);
		code(4110, DevCmd.getChannelPirdetect);
		code(4112, DevCmd.addSubDeviceSuccessfulMsg);
		code(4114, DevCmd.deleteSubDeviceSuccessfulMsg);
		code(4116, DevCmd.getSubDeviceInfo);
		code(4120, DevCmd.getGatewayVolume);
		code(4122, DevCmd.getCameraSigno);
		code(4126, DevCmd.getStationBellsParam);
		code(4374, DevCmd.getUpgradeStatus);
		code(4376, DevCmd.keepAlive);
		code(4380, DevCmd.getAutoUpgrade);
		code(4382, DevCmd.getDoorbellBellsParam);
		code(4384, DevCmd.getSpeakerVolume);
		code(4390, DevCmd.getPushMessagesParams);
		code(4402, DevCmd.getDeviceLogParam);
		code(4405, DevCmd.getRecordStatus);
		code(4409, DevCmd.getStorageStatus);
		code(4418, DevCmd.getSubCameraStatus);
		code(4422, DevCmd.getPtzPosition);
		code(4424, DevCmd.getZoomParam);
		code(4864, DevCmd.getLampInfo);
		code(4948, DevCmd.avConnectResult);
		code(4950, DevCmd.avDisConnectResult);
		code(5378, DevCmd.getPushAlarmInterval);
		code(6434, DevCmd.getStillCamTime);
		code(6438, DevCmd.getSnapDistance);
	}

	/** nested field objects go into the Body with UpperCamelCase keys too */
	private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
			.create();

	/** the command name as DevCmd spells it, e.g. "setMotionDetect" */
	private final String command;
	private final JSONObject body = new JSONObject();

	public UlifeDevRequest(String deviceId, int cmdCode) {
		this(commandOf(cmdCode), deviceId);
	}

	public UlifeDevRequest(String deviceId, int channel, int cmdCode) {
		this(commandOf(cmdCode), deviceId, channel);
	}

	public UlifeDevRequest(String deviceId, int channel, String subDeviceId, int cmdCode) {
		this(commandOf(cmdCode), deviceId, channel);
		put("SubDeviceId", subDeviceId);
	}

	public UlifeDevRequest(DevCmd cmd, String deviceId) {
		this(cmd.name(), deviceId);
	}

	public UlifeDevRequest(DevCmd cmd, String deviceId, int channel) {
		this(cmd.name(), deviceId, channel);
	}

	/** For the few commands that have no DevCmd constant; their replies reach no listener. */
	protected UlifeDevRequest(String command, String deviceId) {
		this.command = command;
		put("DeviceId", deviceId);
	}

	protected UlifeDevRequest(String command, String deviceId, int channel) {
		this(command, deviceId);
		put("Channel", channel);
	}

	/** The command, or null for a command DevCmd does not name. */
	public DevCmd getDevCmd() {
		try {
			return DevCmd.valueOf(command);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String getMessageType() {
		return Character.toUpperCase(command.charAt(0)) + command.substring(1) + "Request";
	}

	/**
	 * Adds one Body field; a null value is left out. Numbers, text and booleans go in as they are,
	 * anything else (lists, arrays, domain objects) as the JSON it converts to.
	 */
	public UlifeDevRequest put(String key, Object value) {
		if (value == null) {
			return this;
		}
		try {
			if (value instanceof Number || value instanceof String || value instanceof Boolean) {
				body.put(key, value);
			} else {
				body.put(key, new JSONTokener(GSON.toJson(value)).nextValue());
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(key, e);
		}
		return this;
	}

	@Override
	public String toString() {
		try {
			JSONObject message = new JSONObject();
			message.put("MessageType", getMessageType());
			message.put("Body", body);
			return message.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void code(int code, DevCmd cmd) {
		CODES.put(code, cmd);
	}

	private static String commandOf(int cmdCode) {
		DevCmd cmd = CODES.get(cmdCode);
		if (cmd == null) {
			throw new IllegalArgumentException("unknown command code " + cmdCode);
		}
		return cmd.name();
	}
}
