package com.zaldefen.ulifeplus.manager;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 用来管理设备列表
 */
public class DeviceManager {

    private static DeviceManager MANAGER = new DeviceManager();

    private List<Device> deviceList = Collections.synchronizedList(new ArrayList<Device>());

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return MANAGER;
    }


    public synchronized Device findDeviceById(String deviceUid) {
        for (Device device : deviceList) {
            if (TextUtils.equals(deviceUid, device.deviceUid)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 子设备
     */
    public synchronized Device.SubDevice findSubDevice(String deviceUid, int subDeviceChannel) {
        for (Device device : deviceList) {
            if (TextUtils.equals(deviceUid, device.deviceUid)) {
                if (device.isMultiSplit && device.subDeviceListIsNotEmpty()) {
                    for (Device.SubDevice subDevice : device.subDevList) {
                        if (subDevice.chnNum == subDeviceChannel) {
                            return subDevice;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取设备列表
     *
     * @return 返回设备列表
     */
    public synchronized List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * 同步保存设备列表
     *
     * @param list 需要同步查询到的设备
     */
    public synchronized List<Device> saveDevice(List<Device> list) {
        Iterator<Device> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            Device d = iterator.next();
            boolean isFind = false;
            Device ee = null;
            for (Device e : list) {
                if (TextUtils.equals(e.deviceUid, d.deviceUid)) {
                    isFind = true;
                    ee = e;

                    d.deviceName = e.deviceName;
                    d.deviceStatus = e.deviceStatus;
                    d.setPlatDevOnline(e.isPlatDevOnline());
                    d.setOnline(e.isOnline);
                    d.setConnType(e.getConnType());
                    d.isOwn = e.isOwn;
                    d.deviceSfwVer = e.deviceSfwVer;
                    d.deviceHdwVer = e.deviceHdwVer;
                    d.setTalkTypeSupported(e.getTalkTypeSupported());
                    d.isSuportCloud = e.isSuportCloud;
                    d.isSupportTF = e.isSupportTF;
                    d.isMultiSplit = e.isMultiSplit;

                    d.streamUser = e.streamUser;
                    d.streamPassword = e.streamPassword;
                    d.OSS_TYPE = e.OSS_TYPE;
                    break;
                }
            }
            if (!isFind) {
                updatePushEnable(d.deviceUid, true);//删除设备时，机还原为默认开启
                /*释放设备*/
                d.getConnection().release();
                iterator.remove();
            } else {
                // Drops the matched entry so only new devices remain for addAll. With duplicate
                // uids in list only the first is removed, so the others are appended.
                list.remove(ee);
            }
        }

        deviceList.addAll(list);

        // Runs for old and new devices alike, re-reading each push switch from preferences.
        for (Device device : deviceList) {
            device.getConnection();//预初始化连接
            device.setPushMsgOpen(isPushEnable(device.deviceUid));
        }
        return deviceList;
    }

    public static boolean isPushEnable(String deviceUid) {
        return SharedPreferencesUtil.getBoolean(getPushTag(deviceUid), true);
    }

    /**
     * 修改推送消息开关
     *
     * @param deviceUid 设备ID
     * @param isOpen    true：开, false：关
     */
    public static void updatePushEnable(String deviceUid, boolean isOpen) {
        SharedPreferencesUtil.putBoolean(getPushTag(deviceUid), isOpen);
    }

    /**
     * 获取当前用户的SP tag
     */
    private static String getPushTag(String devId) {
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        String username;
        if (userInfo != null) {
            username = userInfo.userName + "_" + ConfigManager.getInstance().getCurServer();
        } else {
            username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null)
                    + "_" + SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        }
        return username + "PUSH:" + devId;
    }


    /**
     * Unlike the push key, this one leaves out the server and falls back to "zaldefen" when no user
     * is logged in.
     */
    private String getChnTag(String devId) {
        String userName;
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        if (userInfo == null) {
            userName = "zaldefen";
        } else {
            userName = userInfo.userName;
        }
        return userName + "CHN:" + devId;
    }

    /**
     * 删除设备
     *
     * @param device 需要删除的设备
     */
    public synchronized void deleteDevice(Device device) {
        deviceList.remove(device);
        /* 释放设备 */
        if (device != null) {
            updatePushEnable(device.deviceUid, true);//删除设备时，机还原为默认开启
            device.getConnection().setPushEnable(false);
            /*释放设备*/
            device.getConnection().release();
        }
    }

    /**
     * Same as findDeviceById (the name other callers use).
     */
    public Device getDevice(String deviceUid) {
        return findDeviceById(deviceUid);
    }

    /**
     * Same as findSubDevice (the name other callers use): the sub-device on that channel.
     */
    public Device.SubDevice getSubDevice(String deviceUid, int subDeviceChannel) {
        return findSubDevice(deviceUid, subDeviceChannel);
    }

    /**
     * Same as deleteDevice (the name other callers use).
     */
    public void removeDevice(Device device) {
        deleteDevice(device);
    }

    public void updateCreateChn(Device device) {
        if (device != null) {
            SharedPreferencesUtil.putInt(getChnTag(device.deviceUid), device.createChn);
        }
    }

    public synchronized void clearDeviceList() {
        deviceList.clear();
    }


}
