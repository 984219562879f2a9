/*
 * Maps a device reply, or the lack of one, to the typed DevResult of its command. parser finds the
 * command from the reply's MessageType through commandOf or, for a timeout, from the request that
 * PlatformApiTask exposes through currentRequest on the same thread. It reads Channel and DeviceId
 * from the "Body" object via bodyOf, builds the result in create, and copies userData into
 * handleCode for six list results. Because currentRequest is thread-local, a timeout can only be
 * resolved while PlatformApiTask is handing it on; on any other thread it yields null.
 */
package com.obravia.platform.api;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.result.GetSpeakerVolumeResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.result.GetAutoUpgradeResult;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRingResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.result.GetDoorbellBellsParamResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetHumanTrackingResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetPushMessagesParamsResult;
import com.obravia.platform.device.result.GetRecDayEventListResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.device.result.GetSmdObjAlarmResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetStationBellsParamResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.IotGetCountdownResult;
import com.obravia.platform.device.result.IotGetStateResult;
import com.obravia.platform.device.result.IotGetTimeingResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.result.ResetDevTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

import org.json.JSONObject;

/**
 * Turns the reply to a device request into the DevResult of its command.
 */
public class UlifeResultParser {

    /**
     * The reply's MessageType names the command ("GetMotionDetectResponse" is getMotionDetect) and
     * picks the DevResult subclass; commands without one get a plain DevResult. eventResult is the
     * reply's ResultCode. A timed-out request (response null, eventResult
     * PlatformApiTask.RESULT_TIMEOUT) is answered with the result of the request's command and
     * that code, when the request being handed on is a UlifeDevRequest. userData is the request
     * code of the list queries and becomes their handleCode.
     *
     * Returns null for a reply that names no DevCmd (e.g. setZoomParam) and for a timeout whose
     * command is unknown; such replies reach no listener.
     */
    public static DevResult parser(int eventType, int eventResult, String content, int userData,
            BaseResponse response) {
        // Both are set by one of the two branches below. body stays null when there is no JSON to
        // read or the JSON has no "Body" object.
        DevCmd cmd;
        JSONObject body = null;
        // A null response is how PlatformApiTask reports a timeout. Nothing from the device can be
        // read, so the command and body come from the request instead.
        if (response == null) {
            Object request = PlatformApiTask.currentRequest();
            // Only a UlifeDevRequest can name its command. For any other request, or when
            // currentRequest is null because the call is not made inside PlatformApiTask's
            // hand-off, cmd stays null and the method returns null below.
            cmd = request instanceof UlifeDevRequest ? ((UlifeDevRequest) request).getDevCmd() : null;
            if (request != null) {
                // The request's own JSON message is read, so a timeout result carries the Channel
                // and DeviceId the request was sent with.
                body = bodyOf(request.toString());
            }
        } else {
            // On a reply the command comes only from MessageType, never from the request:
            // "GetDevInfoResponse" gives getDevInfo whatever was asked.
            cmd = commandOf(response.messageType);
            // content is the raw reply text that PlatformApiTask passes in as response.json.
            body = bodyOf(content);
        }
        if (cmd == null) {
            return null;
        }
        // optInt gives 0 when Channel is absent or not a number, and a null body also gives 0; a
        // body of {"Channel":2} gives 2.
        int channel = body == null ? 0 : body.optInt("Channel");
        // On a timeout content is null, so the result holds no JSON and its code is RESULT_TIMEOUT
        // (-10).
        DevResult result = create(cmd, channel, eventType, eventResult, content);
        // The has check keeps the device id the constructor set when the key is missing, instead
        // of overwriting it with optString's empty default.
        if (body != null && body.has("DeviceId")) {
            result.setDeviceId(body.optString("DeviceId"));
        }
        // userData reaches the result only for these six list-query types; for every other command
        // it is dropped. The chain stops at the first class that matches.
        if (result instanceof GetFileForMonthResult) {
            ((GetFileForMonthResult) result).handleCode = userData;
        } else if (result instanceof GetAllRecordListResult) {
            ((GetAllRecordListResult) result).handleCode = userData;
        } else if (result instanceof GetAllAlarmListResult) {
            ((GetAllAlarmListResult) result).handleCode = userData;
        } else if (result instanceof GetRefreshRecordListResult) {
            ((GetRefreshRecordListResult) result).handleCode = userData;
        } else if (result instanceof GetRefreshAlarmRecordListResult) {
            ((GetRefreshAlarmRecordListResult) result).handleCode = userData;
        } else if (result instanceof GetRefreshOldestTimeResult) {
            ((GetRefreshOldestTimeResult) result).handleCode = userData;
        }
        // Never null here, since create returns a result for every non-null command.
        return result;
    }

    /** "SetMotionDetectResponse" gives setMotionDetect; null when DevCmd has no such command. */
    static DevCmd commandOf(String messageType) {
        // "Response" alone is 8 characters. Stripping it would leave an empty name, and charAt(0)
        // below would throw StringIndexOutOfBoundsException, which the catch does not handle, so
        // such names are turned away here.
        if (messageType == null || !messageType.endsWith("Response") || messageType.length() <= 8) {
            return null;
        }
        // "SetMotionDetectResponse" has 23 characters; dropping the last 8 leaves
        // "SetMotionDetect".
        String name = messageType.substring(0, messageType.length() - "Response".length());
        try {
            // Only the first letter is lowered, so the rest must match the constant's case
            // exactly. "SetMotionDetect" becomes setMotionDetect, but "GETDevInfoResponse" becomes
            // gETDevInfo and matches nothing.
            return DevCmd.valueOf(Character.toLowerCase(name.charAt(0)) + name.substring(1));
        } catch (IllegalArgumentException e) {
            // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, so a
            // MessageType with no DevCmd counterpart maps to null instead of failing the whole
            // reply.
            return null;
        }
    }

    /**
     * Parses the text as a JSON object and returns its nested "Body" object. Null input, a missing
     * Body, or a Body that is not an object all give null.
     */
    private static JSONObject bodyOf(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json).optJSONObject("Body");
        } catch (Exception e) {
            // Catching Exception covers malformed or non-object text, so a bad reply ends up with
            // channel 0 and no device id instead of throwing out of parser.
            return null;
        }
    }

    /**
     * Every constructor takes the same five values in the same order. A command needs a case here
     * to get its own subclass; without one it falls to the plain DevResult. The names do not
     * always line up: getDevTemperature builds GetTempResult and formatDevSdCard builds
     * FormatDevSdResult.
     */
    private static DevResult create(DevCmd cmd, int channel, int eventType, int code, String json) {
        // cmd cannot be null here because parser returns before calling; switching on a null enum
        // would throw NullPointerException.
        switch (cmd) {
        case checkDoorCamStatus:
            return new CheckDoorCamStatusResult(channel, cmd, eventType, code, json);
        case download:
            return new DownloadResult(channel, cmd, eventType, code, json);
        case formatDevSdCard:
            return new FormatDevSdResult(channel, cmd, eventType, code, json);
        case getAllAlarmList:
            return new GetAllAlarmListResult(channel, cmd, eventType, code, json);
        case getAllRecordList:
            return new GetAllRecordListResult(channel, cmd, eventType, code, json);
        case getAudioDetect:
            return new GetAudioDetectResult(channel, cmd, eventType, code, json);
        case getAutoUpgrade:
            return new GetAutoUpgradeResult(channel, cmd, eventType, code, json);
        case getBatteryLevel:
            return new GetBatteryLevelResult(channel, cmd, eventType, code, json);
        case getDevCapability:
            return new GetDevCapabilityResult(channel, cmd, eventType, code, json);
        case getDevChnNum:
            return new GetDevChnNumResult(channel, cmd, eventType, code, json);
        case getDevInfo:
            return new GetDevInfoResult(channel, cmd, eventType, code, json);
        case getDevNightSwitch:
            return new GetDevNightSwitchResult(channel, cmd, eventType, code, json);
        case getDevParamInfo:
            return new GetDevParamInfoResult(channel, cmd, eventType, code, json);
        case getDevRing:
            return new GetDevRingResult(channel, cmd, eventType, code, json);
        case getDevSdInfo:
            return new GetDevSdInfoResult(channel, cmd, eventType, code, json);
        case getDevSwitch:
            return new GetDevSwitchResult(channel, cmd, eventType, code, json);
        case getDevWifiList:
            return new GetDevWifiListResult(channel, cmd, eventType, code, json);
        case getDoorbellBellsParam:
            return new GetDoorbellBellsParamResult(channel, cmd, eventType, code, json);
        case getFileForDay:
            return new GetFileForDayResult(channel, cmd, eventType, code, json);
        case getFileForMonth:
            return new GetFileForMonthResult(channel, cmd, eventType, code, json);
        case getHumanTracking:
            return new GetHumanTrackingResult(channel, cmd, eventType, code, json);
        case getIotSensorState:
            return new GetIotSensorStateResult(channel, cmd, eventType, code, json);
        case getMotionDetect:
            return new GetMotionDetectResult(channel, cmd, eventType, code, json);
        case getNetlinkSignal:
            return new GetNetlinkSignalResult(channel, cmd, eventType, code, json);
        case getPushMessagesParams:
            return new GetPushMessagesParamsResult(channel, cmd, eventType, code, json);
        case getRecDayEventList:
            return new GetRecDayEventListResult(channel, cmd, eventType, code, json);
        case getRecDayEventRefresh:
            return new GetRecDayEventRefreshResult(channel, cmd, eventType, code, json);
        case getRefreshAlarmRecordList:
            return new GetRefreshAlarmRecordListResult(channel, cmd, eventType, code, json);
        case getRefreshOldestTime:
            return new GetRefreshOldestTimeResult(channel, cmd, eventType, code, json);
        case getRefreshRecordList:
            return new GetRefreshRecordListResult(channel, cmd, eventType, code, json);
        case getSmdAlarm:
            return new GetSmdAlarmResult(channel, cmd, eventType, code, json);
        case getLightTimeInfo:
            return new GetLightTimeInfoResult(channel, cmd, eventType, code, json);
        case getSoundLightAlarm:
            return new GetSoundLightAlarmResult(channel, cmd, eventType, code, json);
        case getCryAlarmInfo:
            return new GetCryAlarmInfoResult(channel, cmd, eventType, code, json);
        case getSpeakerVolume:
            return new GetSpeakerVolumeResult(channel, cmd, eventType, code, json);
        case getSmdObjAlarm:
            return new GetSmdObjAlarmResult(channel, cmd, eventType, code, json);
        case getSoundLightAlarmManual:
            return new GetSoundLightAlarmManualResult(channel, cmd, eventType, code, json);
        case getStationBellsParam:
            return new GetStationBellsParamResult(channel, cmd, eventType, code, json);
        case getSubDeviceInfo:
            return new GetSubDeviceInfoResult(channel, cmd, eventType, code, json);
        case getDevTemperature:
            return new GetTempResult(channel, cmd, eventType, code, json);
        case getTimeInfo:
            return new GetTimeInfoResult(channel, cmd, eventType, code, json);
        case getUpgradeStatus:
            return new GetUpgradeStatusResult(channel, cmd, eventType, code, json);
        case iotGetCountdown:
            return new IotGetCountdownResult(channel, cmd, eventType, code, json);
        case iotGetState:
            return new IotGetStateResult(channel, cmd, eventType, code, json);
        case iotGetTimeing:
            return new IotGetTimeingResult(channel, cmd, eventType, code, json);
        case keepAlive:
            return new KeepAliveResult(channel, cmd, eventType, code, json);
        case resetDevTime:
            return new ResetDevTimeResult(channel, cmd, eventType, code, json);
        case setLocalStoreCfg:
            return new SetLocalStoreCfgResult(channel, cmd, eventType, code, json);
        case setDevTemperature:
            return new SetTemperatureResult(channel, cmd, eventType, code, json);
        case setUpdate:
            return new SetUpdateResult(channel, cmd, eventType, code, json);
        // Every command not listed above, including set commands without a result class, gets a
        // plain DevResult carrying the same values.
        default:
            return new DevResult(channel, cmd, eventType, code, json);
        }
    }
}
