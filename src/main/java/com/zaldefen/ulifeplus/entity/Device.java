package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.ulife.UlifeConnection;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 设备: one device of the account, as the platform lists it, with what the app learns about it
 * later (capabilities, sub-devices, versions, cloud state). getConnection() gives the one
 * connection to it; the connection is made on first use and kept until release.
 */
public class Device implements Serializable, Comparable<Device> {

    /** device id */
    public String deviceUid;
    public String deviceName;
    /**
     * device class as the screens compare it (e.g. 1 IP camera, 5 pin port); set by
     * Utils.parseDeviceEntity2Device from the platform's device type
     */
    public int deviceType;
    /** product line within the class; the screens choose the player and the settings by it */
    public int productType;
    /** platform status: 0 offline, 1 online, 2 sleeping (reachable) */
    public int deviceStatus;
    /** whether the platform reports the device online (deviceStatus 1 or 2) */
    private boolean platDevOnline;
    /** whether the connection to the device is up */
    public boolean isOnline;
    /** the account owns the device (false: shared with it) */
    public boolean isOwn;
    public String deviceSfwVer;
    public String deviceHdwVer;
    public String streamUser;
    public String streamPassword;
    /** capability set as the platform gave it (text), and parsed */
    public String sDevCap;
    private DevCap devCap;

    public boolean isSuportCloud;
    public boolean isSupportTF;
    public boolean isSupportOldTF;
    /** an NVR/base station that splits into sub-devices (channels) */
    public boolean isMultiSplit;
    public List<SubDevice> subDevList;
    /** channels opened on the connection */
    public int createChn;
    /** cloud storage object store: 1 OSS, 2 AWS */
    public int OSS_TYPE;
    /** cloud plan state: -1 unknown, 0 none, 1 active */
    public int cloudStatus = -1;
    public int battery;
    public int charging;
    public int qrCodeType;
    public int getEventListType;
    public int supportP2pPaging;
    public int timezoneVerifyType;
    public int videoStreamBitRate;

    /** pin port (5) states by port */
    public HashMap<Object, Object> pinPortStatusMap;

    public boolean hasDevNewUpdate;
    public transient QueryVersionInfo versionInfo;

    private ConnType connType = ConnType.UNKNOW;
    private int talkTypeSupported;
    private int camSwitchStatus;
    private boolean pushMsgOpen = true;
    private boolean pushDoorCallingEnable = true;
    /** when the user last opened the device; the device list shows recent ones first */
    private long lastUseTime;

    private transient Connection connection;

    public Device(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public Device(String deviceUid, String sDevCap, String streamUser, String streamPassword) {
        this.deviceUid = deviceUid;
        this.sDevCap = sDevCap;
        this.streamUser = streamUser;
        this.streamPassword = streamPassword;
    }

    /**
     * The one connection to this device, made on first use with the account's user name and the
     * stream password.
     */
    public synchronized Connection getConnection() {
        if (connection == null) {
            String user = TextUtils.isEmpty(streamUser) ? UserInfo.getUserName() : streamUser;
            connection = new UlifeConnection(deviceUid, user, streamPassword, connType, pushMsgOpen);
        }
        return connection;
    }

    public boolean isPlatDevOnline() {
        return platDevOnline;
    }

    public void setPlatDevOnline(boolean platDevOnline) {
        this.platDevOnline = platDevOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setCreateChn(int createChn) {
        this.createChn = createChn;
    }

    public ConnType getConnType() {
        return connType;
    }

    public void setConnType(ConnType connType) {
        this.connType = connType == null ? ConnType.UNKNOW : connType;
    }

    /** 0 none, 1 half duplex, 2 half and full duplex */
    public int getTalkTypeSupported() {
        return talkTypeSupported;
    }

    public void setTalkTypeSupported(int talkTypeSupported) {
        this.talkTypeSupported = talkTypeSupported;
    }

    public boolean isSupportFullDuplex() {
        return talkTypeSupported == 2;
    }

    /** the user's choice of full-duplex talk for a device, kept per device id */
    public static void setFullDuplex(String deviceUid, boolean isFullDuplex) {
        SharedPreferencesUtil.putBoolean(deviceUid + "_FULL_DUPLEX", isFullDuplex);
    }

    public boolean isOpenFullDuplex() {
        return SharedPreferencesUtil.getBoolean(deviceUid + "_FULL_DUPLEX", false);
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int camSwitchStatus) {
        this.camSwitchStatus = camSwitchStatus;
    }

    /** Sets the push switch and hands it to the connection. */
    public void setPushMsgOpen(Boolean open) {
        pushMsgOpen = open == null || open;
        if (connection != null) {
            connection.setPushEnable(pushMsgOpen);
        }
    }

    public boolean isPushMsgOpen() {
        return pushMsgOpen;
    }

    public boolean getPushDoorCallingEnable() {
        return pushDoorCallingEnable;
    }

    public void setPushDoorCallingEnable(boolean enable) {
        pushDoorCallingEnable = enable;
    }

    public String getStreamPsw() {
        return streamPassword;
    }

    public void setStreamPsw(String streamPsw) {
        this.streamPassword = streamPsw;
    }

    public DevCap getDevCap() {
        return devCap;
    }

    public void saveDevCap(DevCap devCap) {
        this.devCap = devCap;
    }

    public void clearDevCap() {
        devCap = null;
        sDevCap = null;
    }

    /** the phone's current offset from UTC in minutes, which the device uses for its clock */
    public int getPTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000);
    }

    /** the time zone sent when the device clock is set: the phone's (see getPTimeZone) */
    public int getVerifyTimezone() {
        return getPTimeZone();
    }

    public void refreshFrequencyOfUse() {
        lastUseTime = System.currentTimeMillis();
    }

    public boolean subDeviceListIsNotEmpty() {
        return subDevList != null && !subDevList.isEmpty();
    }

    public void saveSubDeviceList(List<SubDevice> list) {
        subDevList = list == null ? new ArrayList<SubDevice>() : list;
    }

    public SubDevice findSubDeviceByChannel(int channel) {
        if (subDevList != null) {
            for (SubDevice subDevice : subDevList) {
                if (subDevice.chnNum == channel) {
                    return subDevice;
                }
            }
        }
        return null;
    }

    /** Takes the online state of each listed sub-device (status 1 is online). */
    public void updateSubDeviceStatus(List<DevSubEntity> statusList) {
        if (statusList == null || subDevList == null) {
            return;
        }
        for (DevSubEntity entity : statusList) {
            for (SubDevice subDevice : subDevList) {
                if (TextUtils.equals(subDevice.subId, entity.subId) || subDevice.chnNum == entity.chanNum) {
                    subDevice.isOnline = entity.status == 1;
                    break;
                }
            }
        }
    }

    /** Most recently used first; then owned before shared; then by name. */
    @Override
    public int compareTo(Device other) {
        if (lastUseTime != other.lastUseTime) {
            return lastUseTime > other.lastUseTime ? -1 : 1;
        }
        if (isOwn != other.isOwn) {
            return isOwn ? -1 : 1;
        }
        String a = deviceName == null ? "" : deviceName;
        String b = other.deviceName == null ? "" : other.deviceName;
        return a.compareTo(b);
    }

    @Override
    public String toString() {
        return "Device{" + deviceUid + ", name=" + deviceName + ", type=" + deviceType + ", status=" + deviceStatus
                + ", own=" + isOwn + ", sw=" + deviceSfwVer + "}";
    }

    /** 子设备: one channel of a multi-split device */
    public static class SubDevice implements Serializable {
        public String devId;
        public String subId;
        public String subDevName;
        public int chnNum;
        public boolean isOnline;

        @Override
        public String toString() {
            return "SubDevice{" + devId + "/" + subId + ", chn=" + chnNum + ", name=" + subDevName + ", online="
                    + isOnline + "}";
        }
    }
}
