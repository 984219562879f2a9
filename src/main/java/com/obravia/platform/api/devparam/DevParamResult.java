/*
 * Turns a device-parameter response message into fields: the constructor reads the transport code,
 * the JSON ResultCode and the device id, and for a get response it also walks ParamArray. Each
 * array entry's CMDType string and DeviceParam object go to parseDeviceParam, which picks a
 * DevParam subclass and a matching element class, decodes the object with Gson and hands the
 * element to the subclass through fillParamElement. Entries whose type has no case come back null
 * and are left out of devParams. Any parsing exception is printed and swallowed, so callers see
 * whatever fields were set before the failure.
 */
package com.obravia.platform.api.devparam;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.devparam.DevParam.DevParamCmdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevParamResult {
    public String deviceId;
    /**
     * Null unless the message is a get response and parsing reaches the Body; it then holds the
     * decoded entries in array order.
     */
    public List<DevParam> devParams;
    /**
     * Copied from the constructor argument only for the two recognised message types; otherwise it
     * stays 0.
     */
    public int code;
    /**
     * Taken from the JSON ResultCode; it stays 0 if msg is empty or parsing fails before that key
     * is read.
     */
    public int resultCode;

    public DevParamResult(String messageType, int code, String msg) {
        // Any other messageType leaves every field at its default; TextUtils.equals tolerates
        // null, so a null messageType also ends up there.
        if (TextUtils.equals(messageType, "AppSetDeviceParamResponse")) {
            this.code = code;
            // An empty or null msg skips JSON parsing, leaving only code set.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject object = new JSONObject(msg);
                    // getInt throws when ResultCode is absent, so the Body and deviceId are then
                    // never read.
                    resultCode = object.getInt("ResultCode");

                    // With org.json, getJSONObject throws JSONException when Body is missing or
                    // not an object; control jumps to the catch, keeping resultCode and leaving
                    // deviceId null.
                    JSONObject body = object.getJSONObject("Body");
                    if (body != null) {
                        deviceId = body.getString("DeviceId");
                    }
                } catch (Exception e) {
                    // The printed stack trace is the only sign of failure; no field records that
                    // parsing stopped early.
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(messageType, "AppGetDeviceParamResponse")) {
            this.code = code;
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject object = new JSONObject(msg);
                    resultCode = object.getInt("ResultCode");

                    JSONObject body = object.getJSONObject("Body");
                    if (body != null) {

                        deviceId = body.getString("DeviceId");

                        // The list is created before ParamArray is read, so a Body without
                        // ParamArray gives an empty list rather than null: the exception from
                        // getJSONArray reaches the catch after this assignment.
                        devParams = new ArrayList<>();
                        JSONArray paramArray = body.getJSONArray("ParamArray");
                        if (paramArray != null) {
                            // If entry i throws, the loop stops there, and entries 0 to i-1 stay
                            // in the list while later ones are lost; for example, three entries
                            // with the second lacking DeviceParam give a one-item list.
                            for (int i = 0; i < paramArray.length(); ++i) {
                                JSONObject json = paramArray.getJSONObject(i);
                                // DeviceParam is turned back into JSON text because
                                // parseDeviceParam takes a String and decodes it with Gson, not an
                                // org.json object.
                                DevParam devParam = parseDeviceParam(json.getString("CMDType"), json.getJSONObject("DeviceParam").toString());
                                // parseDeviceParam returns null for a CMDType with no case, such
                                // as "cap18" or the cap67 plan types, and those entries are
                                // dropped.
                                if (devParam != null) {
                                    devParams.add(devParam);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Maps a command string to a fresh DevParam subclass and to the element class Gson should
     * decode jsonStr into, then fills the subclass with that element. Raw types let any element
     * reach fillParamElement; the subclass's bridge method casts it to its own element type, so
     * pairing a subclass with the wrong element class fails with ClassCastException at run time,
     * not at compile time.
     */
    public static DevParam parseDeviceParam(String type, String jsonStr) {
        DevParam devParam = null;
        ParamElement element = null;
        Gson gson = new Gson();
        // A String switch throws NullPointerException when type is null; inside the constructor
        // that lands in the catch and ends the loop.
        switch (type) {
            case DevParamCmdType.VideoQuality:
                devParam = new VideoQualityParam();
                element = gson.fromJson(jsonStr, VideoQualityParamElement.class);
                break;

            case DevParamCmdType.PirSetting:
                devParam = new PirSettingParam();
                element = gson.fromJson(jsonStr, PirSettingParamElement.class);
                break;

            case DevParamCmdType.PtzPositionPresetSelected:
                devParam = new PtzPositionPresetSelectedParam();
                element = gson.fromJson(jsonStr, PtzPositionPresetSelectedParamElement.class);
                break;

            case DevParamCmdType.PtzPositionPreset:
                devParam = new PtzPositionPresetParam();
                element = gson.fromJson(jsonStr, PtzPositionPresetParamElement.class);
                break;

            case DevParamCmdType.SdCardInfo:
                devParam = new SdCardInfoParam();
                element = gson.fromJson(jsonStr, SdCardInfoParamElement.class);
                break;

            case DevParamCmdType.TemperatureSetting:
                devParam = new TemperatureSettingParam();
                element = gson.fromJson(jsonStr, TemperatureSettingParamElement.class);
                break;

            case DevParamCmdType.TimeZoneInfo:
                devParam = new TimeZoneInfoParam();
                element = gson.fromJson(jsonStr, TimeZoneInfoParamElement.class);
                break;

            case DevParamCmdType.NightSetting:
                devParam = new NightSettingParam();
                element = gson.fromJson(jsonStr, NightSettingParamElement.class);
                break;

            case DevParamCmdType.CurrentWifiInfo:
                devParam = new CurrentWifiInfoParam();
                element = gson.fromJson(jsonStr, CurrentWifiInfoParamElement.class);
                break;

            case DevParamCmdType.MotionDetection:
                devParam = new MotionDetectionParam();
                element = gson.fromJson(jsonStr, MotionDetectionParamElement.class);
                break;

            case DevParamCmdType.RecordDuration:
                devParam = new RecordDurationParam();
                element = gson.fromJson(jsonStr, RecordDurationParamElement.class);
                break;

            case DevParamCmdType.SoundDetection:
                devParam = new SoundDetectionParam();
                element = gson.fromJson(jsonStr, SoundDetectionParamElement.class);
                break;
            case DevParamCmdType.LullabySetting:
                devParam = new LullabySettingParam();
                element = gson.fromJson(jsonStr, LullabySettingParamElement.class);
                break;
            case DevParamCmdType.LedSwitch:
                devParam = new LedSwitchParam();
                element = gson.fromJson(jsonStr, LedSwitchParamElement.class);
                break;

            case DevParamCmdType.DeviceSwitch:
                devParam = new DeviceSwitchParam();
                element = gson.fromJson(jsonStr, DeviceSwitchParamElement.class);
                break;

            case DevParamCmdType.MicSwitch:
                devParam = new MicSwitchParam();
                element = gson.fromJson(jsonStr, MicSwitchParamElement.class);
                break;

            case DevParamCmdType.BatteryInfo:
                devParam = new BatteryInfoParam();
                element = gson.fromJson(jsonStr, BatteryInfoParamElement.class);
                break;

            case DevParamCmdType.MirrorModeSetting:
                devParam = new MirrorModeSettingParam();
                element = gson.fromJson(jsonStr, MirrorModeSettingParamElement.class);
                break;

            case DevParamCmdType.DoorbellVolume:
                devParam = new DoorbellVolumeParam();
                element = gson.fromJson(jsonStr, DoorbellVolumeParamElement.class);
                break;

            case DevParamCmdType.CryAlarmPushSetting:
                devParam = new CryAlarmPushSettingParam();
                element = gson.fromJson(jsonStr, CryAlarmPushSettingParam.CryAlarmPushSettingParamElement.class);
                break;

            case DevParamCmdType.WarnSetting:
                devParam = new WarnSettingParam();
                element = gson.fromJson(jsonStr, WarnSettingParamElement.class);
                break;

            case DevParamCmdType.ResetSetting:
                devParam = new ResetSettingParam();
                element = gson.fromJson(jsonStr, ResetSettingElement.class);
                break;

            case DevParamCmdType.UpgradeStatus:
                devParam = new UpgradeStatusParam();
                element = gson.fromJson(jsonStr, UpgradeStatusParamElement.class);
                break;

            case DevParamCmdType.DoorbellLedSwitch:
                devParam = new DoorbellLedSwitchParam();
                element = gson.fromJson(jsonStr, DoorbellLedSwitchParamElement.class);
                break;

            case DevParamCmdType.RemoveAlarm:
                devParam = new RemoveAlarmParam();
                element = gson.fromJson(jsonStr, RemoveAlarmParamElement.class);
                break;

            case DevParamCmdType.LowpowerModeSetting:
                devParam = new LowpowerModeSettingParam();
                element = gson.fromJson(jsonStr, LowpowerModeSettingParamElement.class);
                break;

            case DevParamCmdType.SmdAlarmSetting:
                devParam = new SmdAlarmSettingParam();
                element = gson.fromJson(jsonStr, SmdAlarmSettingParamElement.class);
                break;

            case DevParamCmdType.ObjTrackSetting:
                devParam = new ObjTrackSettingParam();
                element = gson.fromJson(jsonStr, ObjTrackSettingParamElement.class);
                break;
            case DevParamCmdType.HumanTrackSetting:
                devParam = new HumanTrackSettingParam();
                element = gson.fromJson(jsonStr, HumanTrackSettingParamElement.class);
                break;
            case DevParamCmdType.VolumeSetting:
                devParam = new VolumeSettingParam();
                element = gson.fromJson(jsonStr, VolumeSettingParamElement.class);
                break;
            case DevParamCmdType.PushIntervalSetting:
                devParam = new PushIntervalSettingParam();
                element = gson.fromJson(jsonStr, PushIntervalSettingParamElement.class);
                break;
            case DevParamCmdType.CameraSwitchPlanSetting:
                devParam = new CameraSwitchPlanSettingParam();
                element = gson.fromJson(jsonStr, CameraSwitchPlanSettingParamElement.class);
                break;
            case DevParamCmdType.TfRecordSetting:
                devParam = new TfRecordSettingParam();
                element = gson.fromJson(jsonStr, TfRecordSettingParamElement.class);
                break;
            case DevParamCmdType.AIDetectSetting:
                devParam = new AIDetectSettingParam();
                element = gson.fromJson(jsonStr, AIDetectSettingParamElement.class);
                break;
            case DevParamCmdType.ShadowPlanSetting:
                devParam = new ShadowPlanSettingParam();
                element = gson.fromJson(jsonStr, ShadowPlanSettingParamElement.class);
                break;

            case DevParamCmdType.NightBthSetting:
                devParam = new NightBthParam();
                element = gson.fromJson(jsonStr, NightBthParam.NightBthElement.class);
                break;
            case DevParamCmdType.NightTimeSetting:
                devParam = new NightTimeShowParam();
                element = gson.fromJson(jsonStr, NightTimeShowParam.NightTimeElement.class);
                break;

            case DevParamCmdType.NightChildLockSetting:
                devParam = new NightChildLockParam();
                element = gson.fromJson(jsonStr, NightChildLockParam.NightChildLockedElement.class);
                break;
            case DevParamCmdType.NightStatusSetting:
                devParam = new NightStatusParam();
                element = gson.fromJson(jsonStr, NightStatusParam.NightStatusElement.class);
                break;


            //ipcare特殊指令
            case DevParamCmdType.CryAlarmPushSwitch:
                // One PushSwitchParam class serves six switch commands; they all share
                // PushSwitchParamElement, and only the command string passed to the constructor
                // tells them apart.
                devParam = new PushSwitchParam(DevParamCmdType.CryAlarmPushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.CurrentTemperature:
                devParam = new CurTempParam();
                element = gson.fromJson(jsonStr, CurTempParamElement.class);
                break;
            // Deprecated constants still have cases, so responses carrying these older command
            // strings are decoded rather than dropped.
            case DevParamCmdType.WifiInfoList:
                devParam = new WifiInfoListParam();
                element = gson.fromJson(jsonStr, WifiInfoListParamElement.class);
                break;
            case DevParamCmdType.MotionDetectionPushSwitch:
                devParam = new PushSwitchParam(DevParamCmdType.MotionDetectionPushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.SoundDetectionPushSwitch:
                devParam = new PushSwitchParam(DevParamCmdType.SoundDetectionPushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.SmdAlarmPushSwitch:
                devParam = new PushSwitchParam(DevParamCmdType.SmdAlarmPushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.PirPushSwitch:
                devParam = new PushSwitchParam(DevParamCmdType.PirPushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.TemperaturePushSwitch:
                devParam = new PushSwitchParam(DevParamCmdType.TemperaturePushSwitch);
                element = gson.fromJson(jsonStr, PushSwitchParamElement.class);
                break;
            case DevParamCmdType.FormatSD:
                devParam = new FormatSDParam();
                element = gson.fromJson(jsonStr, FormatSDParamElement.class);
                break;
            case DevParamCmdType.UpgradeInfo:
                devParam = new UpgradeInfoParam();
                element = gson.fromJson(jsonStr, UpgradeInfoParamElement.class);
                break;

        }
        // devParam is non-null only when a case matched, so fillParamElement runs only for
        // recognised types.
        if (devParam != null) {
            devParam.fillParamElement(element);
        }
        // Null here means the type is unknown; the constructor relies on that to skip the entry.
        return devParam;
    }

}
