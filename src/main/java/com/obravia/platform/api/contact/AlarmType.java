/*
 * Holds the integer event codes for alarms and notifications as public static final constants,
 * with no methods or state. The values fall into bands: 0 for none, small codes from 1 upward for
 * device events, 1000 to 1008 for service notices, and one hex-written code far above those.
 * Nothing ties a name to its number except the literal, so every value must stay unique for
 * comparisons against these constants to tell events apart.
 */
package com.obravia.platform.api.contact;

/**
 * Every member is a static final int compile-time constant, so the Java compiler copies the value
 * into each class that reads it; a changed number takes effect there only after that class is
 * recompiled.
 */
public class AlarmType {
    /**
     * Written in hex, this equals 10000, well clear of both the low event band and the 1000 range.
     */
    public static final int SYSTEM_NOTIFY = 0x00002710;

    /**
     * Zero is also the default of an unset int field, so a code that was never assigned reads as
     * UNKNOWN.
     */
    public static final int UNKNOWN = 0;

    public static final int VIDEO_MOTION = 1;       // 视频移动侦测
    public static final int PIR_MOTION = 2;
    public static final int VIDEO_PIR_MOTION = 3;   // 人体红外侦测
    public static final int AUDIO_MOTION = 4;       // 声音移动侦测
    public static final int IO_ALARM = 5;           // IO控制线后门磁、遥控器、门铃、探测器
    public static final int LOW_TEMP_ALARM = 6;
    public static final int HIGH_TEMP_ALARM = 7;
    public static final int LOW_HUM_ALARM = 8;
    public static final int HIGH_HUM_ALARM = 9;
    public static final int LOW_WBGT_ALARM = 10;
    public static final int HIGH_WBGT_ALARM = 11;

    public static final int CALLING = 12;
    public static final int DOOR_ALARM = 13;
    public static final int DOOR_LOWPOWER = 14;
    public static final int REMOTE_ALARM_ON = 15;
    public static final int REMOTE_ALARM_OFF = 16;
    public static final int REMOTE_SOS = 17;
    public static final int ONLINE = 18;
    public static final int BATTERY_FULL = 19;

    public static final int BATTERY_LOW = 20;
    public static final int BATTERY_DEEP_LOW = 21;
    public static final int PUSH_CAMER = 22;

    /**
     * Values 23 to 29 are unused here, but declaration order does not follow numeric order, so a
     * new code must be checked against every constant in the class.
     */
    public static final int UNBIND_DEV = 30;

    /*
    * 投入食物不够，缺粮提醒
     */
    public static final int E_FOOD_NOT_ENOUGH = 31;
    /*
    * 出食口堵转
    */
    public static final int E_FOOD_EXIT_JAM = 32;
    /*
    * 异常置碗态
    */
    public static final int E_FOOD_BOWL_IN_FAILED = 33;
    /*
    * 异常卡碗态，碗槽待机时遭遇异物挤压
    */
    public static final int E_FOOD_BOWL_STUCK = 34;
    // 投碗电机运行时判定为卡死状态
    public static final int E_FOOD_BOWL_OUT_FAILED = 35;
    public static final int E_FOOD_BOWL_OUT = 36;
    public static final int E_FOOD_BOWL_OUT_FINISH = 37;
    public static final int E_FOOD_BOWL_IN = 38;
    public static final int E_FOOD_BOWL_IN_FINISH = 39;

    /**
     * 41 and 42 are declared before 40, which follows them, so reading the declarations top to
     * bottom does not give ascending codes.
     */
    public static final int E_FOOD_BOWL_NOT_IN_WAIT = 41;
    public static final int E_FOOD_BOWL_CAN_BE_TAKE = 42;
    /*
    * 过量进食
    */
    public static final int E_FOOD_TOO_MUCH = 40;

    /**
     * 上云打开照明灯
     */
    public static final int E_LIGHT_STREAM_ON = 43;
    /**
     * 上云关闭照明灯
     */
    public static final int E_LIGHT_STREAM_OFF = 44;
    public static final int E_IOT_ALARM_LOW_BATTERY = 51;
    public static final int E_IOT_ALARM_DOOR_OPEN = 52;//门磁开启
    public static final int E_IOT_ALARM_DOOR_CLOSE = 53;//门磁关闭
    public static final int E_IOT_ALARM_DOOR_BREAK = 54;//门磁拆除
    public static final int IOT_SENSOR_DOOR_LOW_BATTERY = 55;
    public static final int IOT_SENSOR_PIR_ALARM = 56;// PIR移动感应报警
    public static final int IOT_SENSOR_PIR_BREAK = 57;//拆除
    public static final int IOT_SENSOR_PIR_LOW_BATTERY = 58;//低电量
    public static final int IOT_SENSOR_SOS_ALARM = 59;// 紧急SOS 求救
    public static final int IOT_SENSOR_SOS_LOW_BATTERY = 60; // 紧急求救（SOS）电负荷过低
    public static final int IOT_SENSOR_WATER_ALARM = 61; // 水浸报警
    public static final int IOT_SENSOR_WATER_LOW_BATTERY = 62; // 水浸电负荷过低

    public static final int E_CRY_ALARM = 65; // 猫ai叫声告警
    public static final int HUMAN_TRACKING = 66;//人形跟踪
    public static final int E_ALARM_DOOR_BREAK = 67;//猫ai猫门拆除
    /**
     * CAR_DETECT (69) is declared before PET_ALARM (68), another spot where position and value
     * disagree.
     */
    public static final int CAR_DETECT = 69;// 车牌识别
    public static final int PET_ALARM = 68;// 猫ai宠物识别
    public static final int VIDEO_CALL_REQUEST = 80;// 视频通话请求
    public static final int VIDEO_CALL_STOP = 81;// 结束通话

    public static final int CLOUD_EXPIRE = 1000;
    public static final int CLOUD_WILL_EXPIRE = 1001;

    public static final int AI = 1002;
    public static final int AI_PETS = 1003;
    public static final int AI_VEHICLE = 1004;

    public static final int DEVICE_USE_STATUS = 1005;
    public static final int DEVICE_EXPIRE_DATE = 1006;
    public static final int FACE_AI = 1007;
    //剩余流量告警
    public static final int REMAINING_TRAFFIC = 1008;
}
