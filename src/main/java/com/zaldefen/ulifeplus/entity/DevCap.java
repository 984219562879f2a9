package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * 设备能力集: what one device can do, as parsed from its capability answer. The screens show or
 * hide their rows by these flags; a flag the device does not report stays false (0).
 */
public class DevCap implements Serializable {
    public boolean hasPtz;
    public boolean hasSpeaker;
    public boolean hasSdCard;
    public boolean hasTemp;
    public boolean hasPir;
    public boolean hasLightFlag;
    public boolean hasNightVison;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;

    public int nightVisonType;
    public int motionType;
    public int humanMotionDetection;
    public int smartMotionDetection;
    public int smartObjMotionDetection;
    public int lullabyType;
    public int ethernetType;
    public int httpsSupport;
    public int doorbellBandwidth;
    public int isSupportPushInterval;
    public int isSupportSpeakerVolume;

    public boolean isSupportAlexaSkills;
    public boolean isSupportBatteryLevel;
    public boolean isSupportCamSw;
    public boolean isSupportCryAlarm;
    public boolean isSupportDoorbellRing;
    public boolean isSupportEhco;
    public boolean isSupportGoogleHome;
    public boolean isSupportIotSensor;
    public boolean isSupportLedSw;
    public boolean isSupportLullaby;
    public boolean isSupportMicSw;
    public boolean isSupportNetlinkSignal;
    public boolean isSupportShow;
    public boolean isSupportSoundLight;
    public boolean isSupportStreamPsw;
    public boolean isSupportTimeZone;
    public boolean isSupDoorbellLowpower;
    public boolean isSupDoorbellRemoveAlarm;
}
