/*
 * Serves as the generic base for device parameter commands: a subclass passes its command string
 * to the constructor and supplies a typed element, and getElement wraps that string and the
 * element into an Element holding CMDType and DeviceParam. For the four cap67 plan commands,
 * getElement sends the plan list stored through setParamArray instead of asking the subclass for
 * an element. In the other direction, a parser builds a subclass instance and hands it a decoded
 * element through fillParamElement. DevParamCmdType collects the command strings that both paths
 * switch on.
 */
package com.obravia.platform.api.devparam;

import java.util.List;
import java.util.Map;

/**
 * T is bounded by ParamElement, so every subclass element shares that base type; DevParamResult
 * relies on this by holding decoded elements as plain ParamElement.
 */
public abstract class DevParam<T extends ParamElement> {
    /*
        * cap2                    视频品质
        * cap6                    PIR参数
        * cap6-1                  PIR推送开关
        * cap7                    云台
        * cap10                   Sd卡信息
        * cap10-1                 格式化Sd卡
        * cap11                   温度探测器设置
        * cap11-1                 指定指令获取温度探测器设置
        * cap11-xx                查询默认的告警推送开关
        * cap12                   获取时区
        * cap13                   夜视设置
        * cap14                   设置当前连接到wifi(热点)
        * cap14-1                 查询wifi(热点)信息
        * cap16                   设置视频移动侦测
        * cap16-1                 视频移动侦测告警推送开关
        * cap17                   获取远程录像设定
        * cap19                   声音侦测设定
        * cap19-1                 声音侦测告警推送开关
        * cap20                   音乐设置
        * cap20-1                 主动获取当前音乐播放状态
        * cap32                   图像水平或垂直翻转
        * cap35                   设置门铃音量
        * cap39                   哭声检测设置
        * cap39-1                 哭声检测告警推送开关
        * cap40                   告警设置
        * cap41                   主动获取设备重置状态接口
        * cap47                   告警已读
        * cap43                   实时查询升级状态
        * cap43-1                 主动查询设备信息接口
        * cap45                   门铃灯光开关设置
        * cap48                   低功耗模式设置
        * cap50                   猫眼巡航移动侦测告警设置
        * cap50-1                 猫眼巡航告警推送开关
        * cap51                   开启/关闭目标跟踪设置
        * cap60                   AI侦测告警设置
        * cap65                   遮挡信息设置指令
     */

    public Map<String, Object> mapParam;
    /**
     * The constructor sets this, and getElement both copies it into the outgoing Element and uses
     * it to choose between the plan list and the subclass element.
     */
    public String CMDType;
    /**
     * Stays null unless a subclass calls setParamArray; for cap67 types getElement puts this list,
     * null or not, into DeviceParam.
     */
    public List<NightCombPlanParam.CombPlanBean> paramArray;

    public DevParam(String type) {
        CMDType = type;
    }

    /**
     * Both abstract methods are package-private, so only classes in this package can override
     * them; a concrete subclass in another package could not implement them and would not compile.
     */
    abstract void fillParamElement(T paramElement);

    abstract T getParamElement();

    public Element getElement() {
        Element element = new Element();
        element.CMDType = CMDType;

        // Example: CMDType "cap67-2" matches NightCombPlanSetting2, so DeviceParam becomes
        // paramArray and getParamElement is never called; "cap13" falls to the else branch, and
        // the subclass builds the element.
        if (DevParamCmdType.NightCombPlanSetting.equals(CMDType) || DevParamCmdType.NightCombPlanSetting2.equals(CMDType) || DevParamCmdType.NightCombPlanSetting3.equals(CMDType) ||
                DevParamCmdType.NightCombPlanSetting4.equals(CMDType)) {
            element.DeviceParam = paramArray;
        } else {
            element.DeviceParam = getParamElement();
        }

        return element;
    }

    /**
     * Returns the field itself, which is null unless a subclass filled it, as NightCombPlanParam's
     * list constructor does.
     */
    public Map<String, Object> getMapParam() {
        return mapParam;
    }

    protected void setParamArray(List<NightCombPlanParam.CombPlanBean> paramArray) {
        this.paramArray = paramArray;
    }

    /**
     * DeviceParam is typed Object so that it can carry either the plan list or a subclass element.
     */
    static class Element {
        public String CMDType;
        public Object DeviceParam;
    }

    public static class DevParamCmdType {
        public static final String VideoQuality = "cap2";
        public static final String PirSetting = "cap6";
        public static final String PtzPositionPreset = "cap7-1";
        /**
         * PtzPositionPresetSelected and the deprecated PTZ share the value "cap7", so a String
         * switch cannot list both as cases; DevParamResult reaches "cap7" through
         * PtzPositionPresetSelected.
         */
        public static final String PtzPositionPresetSelected = "cap7";
        public static final String SdCardInfo = "cap10";
        public static final String TemperatureSetting = "cap11";
        public static final String TimeZoneInfo = "cap12";
        public static final String NightSetting = "cap13";
        public static final String CurrentWifiInfo = "cap14";
        public static final String MotionDetection = "cap16";
        public static final String RecordDuration = "cap17";
        public static final String SoundDetection = "cap19";
        public static final String LightTimeSetting = "cap18";
        public static final String LullabySetting = "cap20";
        public static final String LedSwitch = "cap23";
        public static final String DeviceSwitch = "cap24";
        public static final String MicSwitch = "cap25";
        public static final String BatteryInfo = "cap29";
        public static final String MirrorModeSetting = "cap32";
        public static final String DoorbellVolume = "cap35";
        public static final String CryAlarmPushSetting = "cap39";
        public static final String WarnSetting = "cap40";
        public static final String ResetSetting = "cap41";
        public static final String UpgradeStatus = "cap43";
        public static final String DoorbellLedSwitch = "cap45";
        public static final String RemoveAlarm = "cap47";
        public static final String LowpowerModeSetting = "cap48";
        public static final String SmdAlarmSetting = "cap50";
        public static final String ObjTrackSetting = "cap51";
        public static final String HumanTrackSetting = "cap52";
        public static final String VolumeSetting = "cap53";
        public static final String PushIntervalSetting = "cap54";
        public static final String CameraSwitchPlanSetting = "cap37";
        public static final String TfRecordSetting = "cap63";
        public static final String ShadowPlanSetting = "cap65";
        /**
         * These four cap67 strings are the exact set that getElement routes to paramArray; a
         * further plan command would also have to be added to that condition.
         */
        public static final String NightCombPlanSetting = "cap67-1";
        public static final String NightCombPlanSetting2 = "cap67-2";
        public static final String NightCombPlanSetting3 = "cap67-3";
        public static final String NightCombPlanSetting4 = "cap67-4";
        public static final String NightBthSetting = "cap69";
        public static final String NightTimeSetting = "cap68";

        public static final String NightStatusSetting = "cap70";
        public static final String NightChildLockSetting = "cap66";


        public static final String AIDetectSetting = "cap60";

        //ipcare
        @Deprecated
        public static final String PirPushSwitch = "cap6-1";
        @Deprecated
        public static final String PTZ = "cap7";
        public static final String CurrentTemperature = "cap11-1";
        @Deprecated
        public static final String TemperaturePushSwitch = "cap11-xx";
        @Deprecated
        public static final String WifiInfoList = "cap14-1";
        @Deprecated
        public static final String MotionDetectionPushSwitch = "cap16-1";
        @Deprecated
        public static final String SoundDetectionPushSwitch = "cap19-1";

        @Deprecated
        public static final String LullabyPlayStatus = "cap20-1";
        @Deprecated
        public static final String FormatSD = "cap10-1";
        @Deprecated
        public static final String CryAlarmPushSwitch = "cap39-1";
        @Deprecated
        public static final String UpgradeInfo = "cap43-1";
        @Deprecated
        public static final String SmdAlarmPushSwitch = "cap50-1";
    }

}
