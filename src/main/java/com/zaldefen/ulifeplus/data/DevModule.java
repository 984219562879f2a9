/*
 * Gives the app one device's settings, storage, record, alarm, feeding, IoT sensor and AI face
 * requests, and relays that device's events to one registered listener. The constructor looks up
 * the Device by id through DeviceManager. Nearly every request method then forwards its arguments
 * to that device's connection and returns the connection's boolean. When
 * PlatModule.LONG_CONNECT_TYPE is 3, the module also registers with WsManager, and SD formatting
 * plus the full record and alarm list queries go through WsManager instead. Events reach the
 * listener by two routes: onDevEvent from the connection after addCallback, and OnEvent from
 * WsManager filtered by device id.
 */
package com.zaldefen.ulifeplus.data;

import android.text.TextUtils;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description: 设备功能模块
 */

public class DevModule implements IModule<OnDevEventCallback>, OnDevEventCallback, WsManager.ICallback {

    /**
     * Device id from the constructor. The WebSocket requests send it and OnEvent compares incoming
     * results against it, so unlike mDevice it stays set after removeCallback.
     */
    private String mDevId;
    /**
     * Device resolved once in the constructor and never refreshed. Every forwarding method
     * dereferences it and its connection without a null check, so it must be non-null from
     * construction until removeCallback sets it to null; no request method may be called after
     * that.
     */
    private Device mDevice;
    /**
     * The single listener; addCallback replaces any earlier one rather than adding to a list. Both
     * event routes copy it into a local before the null check, so the value checked is the value
     * called even if removeCallback clears the field in between.
     */
    private OnDevEventCallback mCallback;

    /**
     * Resolves the device by id at construction time only. If the lookup yields null, addCallback
     * and every forwarding method will throw. With long-connection type 3 it also registers this
     * module with WsManager so that OnEvent receives WebSocket results.
     */
    public DevModule(String devId) {
        mDevId = devId;
        mDevice = DeviceManager.getInstance().findDeviceById(devId);
        if (PlatModule.LONG_CONNECT_TYPE == 3) {
            WsManager.getInstance().addICallback(this);
        }
    }

    @Override
    public void addCallback(OnDevEventCallback callback) {
        // Stores the listener first, then subscribes this module to the device connection so
        // onDevEvent starts receiving events. It needs mDevice and its connection to be non-null;
        // unlike removeCallback, it checks neither.
        mCallback = callback;
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    @Override
    public void removeCallback() {
        // Unsubscribes only when both the device and its connection exist, then clears the
        // listener and the device. Any event that still reaches onDevEvent finds mCallback null
        // and is dropped.
        Device device = mDevice;
        if (device != null && device.getConnection() != null) {
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
        mCallback = null;
        mDevice = null;
    }

    /**
     * Chooses the connection overload by subDevId: null or empty (TextUtils.isEmpty) uses the
     * two-argument month query for the main device, and any other value is passed as the
     * sub-device id. For example, subDevId null gives getFileForMonth(taskSeq, option), while
     * "sub1" gives getFileForMonth(taskSeq, option, "sub1").
     */
    public boolean getFileForMonth(int taskSeq, int option, String subDevId) {
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getFileForMonth(taskSeq, option);
        } else {
            result = mDevice.getConnection().getFileForMonth(taskSeq, option, subDevId);
        }
        return result;
    }

    /**
     * Forwards the day query with pageNo, filename and direction untouched. Unlike the month
     * query, no subDevId parameter is offered here.
     */
    public boolean getFileForDay(int taskSeq, int option, String time, int pageNo, String filename, int direction) {
        return mDevice.getConnection().getFileForDay(taskSeq, option, time, pageNo, filename, direction);
    }

    /**
     * Single-file delete. The overload below takes a list of names and forwards it unchanged.
     */
    public boolean deleteFileFromDev(int taskSeq, String fileName) {
        return mDevice.getConnection().deleteFileFromDev(taskSeq, fileName);
    }

    public boolean deleteFileFromDev(int taskSeq, List<String> listFileNames) {
        return mDevice.getConnection().deleteFileFromDev(taskSeq, listFileNames);
    }

    /**
     * Like the other plain forwarders, this returns only the connection's boolean for the request.
     * The requested values are not returned by this method, and taskSeq passes through unchanged.
     */
    public boolean getDevCapability(int taskSeq) {
        return mDevice.getConnection().getDevCapability(taskSeq);
    }

    public boolean getDevTemperature(int taskSeq) {
        return mDevice.getConnection().getDevTemperature(taskSeq);
    }

    /**
     * Switch, type and both thresholds are handed to the connection exactly as given; no
     * conversion or range check is done in this module.
     */
    public boolean setDevTemperature(int taskSeq, int alarmTemSwitch, int tempType, double maxTemp, double minTemp) {
        return mDevice.getConnection().setDevTemperature(taskSeq, alarmTemSwitch, tempType, maxTemp, minTemp);
    }

    public boolean getDevParamInfo(int taskSeq) {
        return mDevice.getConnection().getDevParamInfo(taskSeq);
    }

    public boolean setMotionDetect(int taskSeq, int type) {
        return mDevice.getConnection().setMotionDetect(taskSeq, type);
    }

    public boolean setPirDetect(int taskSeq, int onOFf, int detectLevel) {
        return mDevice.getConnection().setPirDetect(taskSeq, onOFf, detectLevel);
    }

    public boolean setDevRecord(int taskSeq, int onOff) {
        return mDevice.getConnection().setDevRecord(taskSeq, onOff);
    }

    public boolean setVideoMode(int taskSeq, int videoMode) {
        return mDevice.getConnection().setVideoMode(taskSeq, videoMode);
    }

    public boolean setDoorbellRemoveAlarm(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDoorbellRemoveAlarm(taskSeq, onOFf);
    }

    public boolean setDoorbellBandwidth(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDoorbellBandwidth(taskSeq, onOFf);
    }

    public boolean setDoorbellLowPower(int taskSeq, int onOFf) {
       return mDevice.getConnection().setDoorbellLowPower(taskSeq, onOFf);
    }

    public boolean getDevWifiInfo(int taskSeq) {
        return mDevice.getConnection().getDevWifiInfo(taskSeq);
    }

    /**
     * The ssid, password, authType and encryptType go to the connection as given.
     */
    public boolean setDevWifiInfo(int taskSeq, String ssid, String pwd, int authType , int encryptType) {
        return mDevice.getConnection().setDevWifiInfo(taskSeq, ssid, pwd, authType, encryptType);
    }

    public boolean getDevWifiList(int taskSeq) {

        return mDevice.getConnection().getDevWifiList(taskSeq);
    }

    public boolean getDevSdInfo(int taskSeq) {
        return mDevice.getConnection().getDevSdInfo(taskSeq);
    }

    public boolean formatDevSdCard(int taskSeq) {
        // With long-connection type 3, the format goes through WsManager for SD index 1, and true
        // is returned no matter what happens to the request. Otherwise the connection's
        // one-argument format decides the result.
        if (PlatModule.LONG_CONNECT_TYPE == 3) {
            WsManager.getInstance().formatDevSdCard(taskSeq, mDevId, 1);
            return true;
        } else {
            return mDevice.getConnection().formatDevSdCard(taskSeq);
        }
    }

    public boolean formatDevSdCard(int taskSeq, int sdIndex) {
        // Same routing as the one-argument form, but the caller's sdIndex is sent on both paths.
        // For example, sdIndex 2 under type 3 becomes WsManager.formatDevSdCard(taskSeq, mDevId,
        // 2) and returns true.
        if (PlatModule.LONG_CONNECT_TYPE == 3) {
            WsManager.getInstance().formatDevSdCard(taskSeq, mDevId, sdIndex);
            return true;
        } else {
            return mDevice.getConnection().formatDevSdCard(taskSeq, sdIndex);
        }
    }

    public boolean setAudioDetect(int taskSeq, int sensitivity) {
        return mDevice.getConnection().setAudioDetect(taskSeq, sensitivity);
    }

    public boolean getDevTimeInfo(int taskSeq) {
        return mDevice.getConnection().getDevTimeInfo(taskSeq);
    }

    public boolean resetDevTime(int taskSeq, long timeMillis, DevTimeInfo devTimeInfo) {
        // Replaces the caller's devTimeInfo.TimeZone with the device's verified timezone before
        // sending. Any TimeZone the caller set is discarded, and the object stays modified after
        // the call; devTimeInfo must be non-null.
        int timeZone = mDevice.getVerifyTimezone();
        dbg.D("resetDevTime", "timeZone=" + timeZone);
        devTimeInfo.TimeZone = timeZone;
        return mDevice.getConnection().resetDevTime(taskSeq, timeMillis, devTimeInfo);
    }

    public boolean setDevSwitch(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDevSwitch(taskSeq, onOFf);
    }

    public boolean setDevMicSwitch(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDevMicSwitch(taskSeq, onOFf);
    }

    public boolean setDevLedSwitch(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDevLedSwitch(taskSeq, onOFf);
    }

    public boolean setDevNightSwitch(int taskSeq, int automatic, int night_ModeSwitch) {
        return mDevice.getConnection().setDevNightSwitch(taskSeq, automatic, night_ModeSwitch);
    }

    public boolean getDevNightSwitch(int taskSeq) {
        return mDevice.getConnection().getDevNightSwitch(taskSeq);
    }

    public boolean getCryAlarmInfo(int taskSeq) {
        return mDevice.getConnection().getCryAlarmInfo(taskSeq);
    }

    public boolean setCryAlarmInfo(int taskSeq, int onOFf) {
        return mDevice.getConnection().setCryAlarmInfo(taskSeq, onOFf);
    }

    public boolean setDevNtscPal(int taskSeq, int onOFf) {
        return mDevice.getConnection().setDevNtscPal(taskSeq, onOFf);
    }


    public boolean getMotionDetect(int taskSeq) {
        return mDevice.getConnection().getMotionDetect(taskSeq);
    }

    /**
     * Converts each TimePeriod to its formatTimePeriod string, keeping list order; two periods
     * become a two-string list with the first period's string first. A null timePlan is sent as
     * null, while an empty list is sent as an empty list, so these two cases reach the connection
     * separately.
     */
    public boolean setMotionDetect(int taskSeq, int onOFf, int sensitivity, int touchMode, int selectedMode, boolean[] weekTimePlan, List<TimePeriod> timePlan) {
        List<String> listTime = null;
        if (timePlan != null) {
            listTime = new ArrayList<>();
            for (TimePeriod et : timePlan) {
                listTime.add(et.formatTimePeriod());
            }
        }
        return mDevice.getConnection().setMotionDetect(taskSeq, onOFf, sensitivity, touchMode, selectedMode, weekTimePlan, listTime);
    }

    /**
     * Overload told apart from the two- and seven-argument forms by its parameters. The level, the
     * integer list and the four size and position values are forwarded without conversion.
     */
    public boolean setMotionDetect(int taskSeq, int onOFf, int level, List<Integer> unEnableList, int unWidth, int unHeight, int rectX, int rectY) {
        return mDevice.getConnection().setMotionDetect(taskSeq, onOFf, level, unEnableList, unWidth, unHeight, rectX, rectY);
    }

    public boolean getAudioDetect(int taskSeq) {
        return mDevice.getConnection().getAudioDetect(taskSeq);
    }

    /**
     * Three-argument audio form carrying a switch and a level; the two-argument setAudioDetect
     * above sends only a sensitivity.
     */
    public boolean setAudioDetect(int taskSeq, int onOFf, int level) {
        return mDevice.getConnection().setAudioDetect(taskSeq, onOFf, level);
    }

    public boolean getDevInfo(int taskSeq) {
        return mDevice.getConnection().getDevInfo(taskSeq);
    }

    public boolean getSubDeviceInfo(int taskSeq) {
        return mDevice.getConnection().getSubDeviceInfo(taskSeq);
    }

    public boolean devReset(int taskSeq) {
        return mDevice.getConnection().devReset(taskSeq);
    }

    public boolean getLightTimeInfo(int taskSeq) {
        return mDevice.getConnection().getLightTimeInfo(taskSeq);
    }

    /**
     * Start hour and minute, end hour and minute, and the per-day flags are forwarded unchanged;
     * no check relates start to end here.
     */
    public boolean setLightTimeInfo(int taskSeq, int sH, int sM, int eH, int eM, boolean[] enableDay) {
        return mDevice.getConnection().setLightTimeInfo(taskSeq, sH, sM, eH, eM, enableDay);
    }

    /**
     * setUpdate and cancelUpdate take the same address and port arguments and differ only in the
     * connection call they make.
     */
    public boolean setUpdate(int taskSeq, String newIp, int newPort) {
        return mDevice.getConnection().setUpdate(taskSeq, newIp, newPort);
    }

    public boolean cancelUpdate(int taskSeq, String newIp, int newPort) {
        return mDevice.getConnection().cancelUpdate(taskSeq, newIp, newPort);
    }

    /**
     * All upgrade details, including URL, version, MD5 and length, are forwarded exactly as the
     * caller supplies them.
     */
    public boolean getUpgradeInfo(int taskSeq, int upgradeType, String upgradeUrl, String upgradeVersion, String upgradeMd5, int upgradeLen) {
        return mDevice.getConnection().getUpgradeInfo(taskSeq, upgradeType, upgradeUrl, upgradeVersion, upgradeMd5, upgradeLen);
    }

    public boolean getUpgradeStatus(int taskSeq) {
        return mDevice.getConnection().getUpgradeStatus(taskSeq);
    }

    public boolean getDevSwitch(int taskSeq) {
        return mDevice.getConnection().getDevSwitch(taskSeq);
    }

    public boolean startDownloadFile(int taskSeq, String savePath, String fileName) {
        return mDevice.getConnection().startDownloadFile(taskSeq, savePath, fileName);
    }

    public boolean cancelDownloadFile(int taskSeq) {
        return mDevice.getConnection().cancelDownloadFile(taskSeq);
    }

    public boolean setDevRing(int taskSeq, int ringId) {
        return mDevice.getConnection().setDevRing(taskSeq, ringId);
    }

    public boolean getDevRing(int taskSeq) {
        return mDevice.getConnection().getDevRing(taskSeq);
    }

    /**
     * Always passes 0 as the connection's second argument; callers cannot choose that value
     * through this module.
     */
    public boolean startDevRing(int taskSeq) {
        return mDevice.getConnection().startDevRing(taskSeq, 0);
    }

    public boolean stopDevRing(int taskSeq) {
        return mDevice.getConnection().stopDevRing(taskSeq);
    }

    /**
     * Passwords are forwarded as given. setStreamPsw below sends only the new one.
     */
    public boolean modifyStreamPsw(int taskeSeq, String oldPwd, String newPwd) {
        return mDevice.getConnection().modifyStreamPsw(taskeSeq, oldPwd, newPwd);
    }

    public boolean setStreamPsw(int taskeSeq, String newPwd) {
        return mDevice.getConnection().setStreamPsw(taskeSeq, newPwd);
    }


    public boolean getStreamPsw(int taskeSeq) {
        return mDevice.getConnection().getStreamPsw(taskeSeq);
    }

    public boolean getDevRecordDuration(int taskSeq) {
        return mDevice.getConnection().getDevRecordDuration(taskSeq);
    }

    /**
     * The duration value goes to the connection unchanged; the unit is whatever the connection
     * expects.
     */
    public boolean setDevRecordDuration(int taskSeq, int revideTime) {
        return mDevice.getConnection().setDevRecordDuration(taskSeq, revideTime);
    }

    public boolean getHumidity(int taskSeq) {
        return mDevice.getConnection().getHumidity();
    }

    public boolean setHumidity(int taskSeq,int onOFf, int humType, double maxHum,double minHum) {
        return mDevice.getConnection().setHumidity(taskSeq, onOFf, humType, maxHum, minHum);
    }

    public boolean setDevWbgt(int taskSeq,int onOFf ,double maxWbgt,double minWbgt) {
        return mDevice.getConnection().setDevWbgt(taskSeq, onOFf,  maxWbgt, minWbgt);
    }

    public boolean getDevWbgt(int taskSeq){
        return mDevice.getConnection().getDevWbgt(taskSeq);
    }

    public boolean checkDoorCamStatus(int taskSeq) {
        return mDevice.getConnection().checkDoorCamStatus(taskSeq);
    }

    public boolean getTempHumWbgt(int taskSeq) {
        return mDevice.getConnection().getTempHumWbgt(taskSeq);
    }

    /**
     * The three info objects are forwarded as they are, so the caller must build and fill them
     * before the call.
     */
    public boolean setTempHumWbgt(int taskSeq, TempInfo tempInfo, HumInfo humInfo,WbgtInfo wbgtInfo) {
        return mDevice.getConnection().setTempHumWbgt(taskSeq, tempInfo, humInfo,wbgtInfo);
    }

    /**
     * 当前用户可查询的全部录像列表
     *
     * @param taskSeq
     * @param mode
     * @param startTime
     * @param endTime
     * @param subDevId  子设备ID
     * @return 请求是否发出
     */
    public boolean getAllRecordList(int taskSeq, int mode, String startTime, String endTime, String subDevId) {
        // With type 3, the query is sent over WsManager using mDevId, with an empty subDevId
        // turned into null, and true is returned at once without touching mDevice. In the
        // WsManager call the sub-device comes before the time range, while in the connection
        // overloads it sits between mode and the times.
        if (PlatModule.LONG_CONNECT_TYPE == 3) {
            WsManager.getInstance().getAllRecordList(taskSeq, mDevId, mode, TextUtils.isEmpty(subDevId) ? null : subDevId, startTime, endTime);
            return true;
        }

        // Other types choose the connection overload the way the month query does. For example,
        // subDevId null calls getAllRecordList(taskSeq, mode, startTime, endTime), and "sub1"
        // calls the five-argument form.
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getAllRecordList(taskSeq, mode, startTime, endTime);
        } else {
            result = mDevice.getConnection().getAllRecordList(taskSeq, mode, subDevId, startTime, endTime);
        }
        return result;
    }

    /**
     * 当前用户可查询的全部报警列表
     *
     * @param taskSeq
     * @param mode
     * @param startTime
     * @param endTime
     * @param subDevId  子设备ID
     * @return 请求是否发出
     */
    public boolean getAllAlarmList(int taskSeq, int mode, String startTime, String endTime, String subDevId) {
        // Same routing as getAllRecordList: type 3 goes through WsManager and returns true, and an
        // empty subDevId is sent as null.
        if (PlatModule.LONG_CONNECT_TYPE == 3) {
            WsManager.getInstance().getAllAlarmList(taskSeq, mDevId, mode, TextUtils.isEmpty(subDevId) ? null : subDevId, startTime, endTime);
            return true;
        }
        // Overload choice for the non-WebSocket path mirrors the record list, with subDevId placed
        // before startTime in the sub-device form.
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getAllAlarmList(taskSeq, mode, startTime, endTime);
        } else {
            result = mDevice.getConnection().getAllAlarmList(taskSeq, mode, subDevId, startTime, endTime);
        }
        return result;
    }

    /**
     * Unlike the full list queries, there is no WebSocket branch here, so the request always goes
     * through the connection. In the sub-device overload, subDevId comes before referenceTime.
     */
    public boolean getRefreshRecordList(int taskSeq, int mode, String referenceTime, String subDevId) {
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getRefreshRecordList(taskSeq, mode, referenceTime);
        } else {
            result = mDevice.getConnection().getRefreshRecordList(taskSeq, mode, subDevId, referenceTime);
        }
        return result;
    }

    /**
     * Alarm counterpart of getRefreshRecordList, with the same overload choice and the same
     * argument order.
     */
    public boolean getRefreshAlarmRecordList(int taskSeq, int mode, String referenceTime, String subDevId) {
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getRefreshAlarmRecordList(taskSeq, mode, referenceTime);
        } else {
            result = mDevice.getConnection().getRefreshAlarmRecordList(taskSeq, mode, subDevId, referenceTime);
        }
        return result;
    }

    /**
     * subDevId comes last in the sub-device overload, after mode.
     */
    public boolean getRefreshOldestTime(int taskSeq, int mode, String subDevId) {
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().getRefreshOldestTime(taskSeq, mode);
        } else {
            result = mDevice.getConnection().getRefreshOldestTime(taskSeq, mode, subDevId);
        }
        return result;
    }

    /**
     * Both branches append the device's stored stream password. With no sub-device, an empty
     * string fills the sub-device slot instead of a shorter overload being chosen, so the same
     * six-argument call is used either way.
     */
    public boolean setLocalStoreCfg(int taskSeq, int utcTime, int type, int duration, String subDevId) {
        boolean result = false;
        if (TextUtils.isEmpty(subDevId)) {
            result = mDevice.getConnection().setLocalStoreCfg(taskSeq, utcTime, type, duration, "", mDevice.getStreamPsw());
        } else {
            result = mDevice.getConnection().setLocalStoreCfg(taskSeq, utcTime, type, duration, subDevId, mDevice.getStreamPsw());
        }
        return result;
    }

    /**
     * Despite sharing the setLocalStoreCfg name, this one-argument overload calls
     * setLocalStoreStop on the connection.
     */
    public boolean setLocalStoreCfg(int taskSeq) {
        return mDevice.getConnection().setLocalStoreStop(taskSeq);
    }

    /**
     * 手动投喂
     *
     * @param taskSeq
     * @param weight
     * @return
     */
    public boolean setManualFeed(int taskSeq, int weight) {
        return mDevice.getConnection().setManualFeed(taskSeq, weight);
    }

    public boolean getManualFeed(int taskSeq) {
        return mDevice.getConnection().getManualFeed(taskSeq);
    }

    public boolean setBowlSwitch(int taskSeq, boolean devSwitch) {
        return mDevice.getConnection().setBowlSwitch(taskSeq, devSwitch);
    }

    /**
     * The plan list is forwarded as is; this module neither copies nor checks its entries.
     */
    public boolean setAutoFeedPlan(int taskSeq, List<AutoFeedPlan> listAutoFeedPlan) {
        return mDevice.getConnection().setAutoFeedPlan(taskSeq, listAutoFeedPlan);
    }

    public boolean getAutoFeedPlan(int taskSeq) {
        return mDevice.getConnection().getAutoFeedPlan(taskSeq);
    }

    /**
     * openSwitch and time go straight to the connection; getBowlSetting below reads them back
     * through a separate request.
     */
    public boolean setBowlSetting(int taskSeq, boolean openSwitch, int time) {
        return mDevice.getConnection().setBowlSetting(taskSeq, openSwitch, time);
    }

    public boolean getBowlSetting(int taskSeq) {
        return mDevice.getConnection().getBowlSetting(taskSeq);
    }

    public boolean setDeductWeight(int taskSeq) {
        return mDevice.getConnection().setDeductWeight(taskSeq);
    }

    public boolean setFeedCalibration(int taskSeq) {
        return mDevice.getConnection().setFeedCalibration(taskSeq);
    }
    public boolean getChannelPirdetect(int taskSeq) {
        return mDevice.getConnection().getChannelPirdetect(taskSeq);
    }
    /**
     * Argument order is sensitivity, delay, isopen, alarmRing, all ints. Swapping two at a call
     * site compiles and changes which setting is sent.
     */
    public boolean setChannelPirdetect(int taskSeq,int sensitivity,int delay, int isopen,int alarmRing) {
        return mDevice.getConnection().setChannelPirdetect(taskSeq, sensitivity, delay,  isopen, alarmRing);
    }
    /**
     * Takes the sub-device id before its type, while setIotSensorState and getIotSensorState below
     * take the type before the id.
     */
    public boolean addNewIotSensor(int taskSeq, String subDeviceid, int subDevType){
        return mDevice.getConnection().addNewIotSensor(taskSeq, subDeviceid, subDevType);
    }
    public boolean deleteIotSensor(int taskSeq, String subDeviceid){
        return mDevice.getConnection().deleteIotSensor(taskSeq, subDeviceid);
    }
    public boolean setIotSensorState(int taskSeq, int subDevType, String subDeviceid, int onOFf, int sceneTask){
        return mDevice.getConnection().setIotSensorState(taskSeq, subDevType, subDeviceid, onOFf, sceneTask);
    }
    public boolean getIotSensorState(int taskSeq, int subDevType, String subDeviceid){
        return  mDevice.getConnection().getIotSensorState(taskSeq,subDevType,subDeviceid);
    }
    /**
     * Prepare and check calls are separate requests; this module keeps no pairing state between
     * them.
     */
    public boolean setPrepareNewIotSensor(int taskSeq){
        return mDevice.getConnection().setPrepareNewIotSensor(taskSeq);
    }
    public boolean setCheckNewIotSensor(int taskSeq){
        return mDevice.getConnection().setCheckNewIotSensor(taskSeq);
    }
    /**
     * Strobe-siren pairing takes a type, and stopIotStrobeSiren below takes only taskSeq.
     */
    public boolean pairIotStrobeSiren(int taskSeq,int type){
        return  mDevice.getConnection().pairIotStrobeSiren(taskSeq,type);
    }
    public boolean stopIotStrobeSiren(int taskSeq){
        return mDevice.getConnection().stopIotStrobeSiren(taskSeq);
    }
    public boolean setIotStrobeSirenState(int taskSeq,int iotStrobeSirenState){
        return mDevice.getConnection().setIotStrobeSirenState(taskSeq,iotStrobeSirenState);
    }
    public boolean getIotStrobeSirenState(int taskSeq){
        return mDevice.getConnection().getIotStrobeSirenState(taskSeq);
    }
    public boolean addSubDeviceSuccessfulMsg(int taskSeq){
        return mDevice.getConnection().addSubDeviceSuccessfulMsg(taskSeq);
    }
    public boolean deleteSubDeviceSuccessfulMsg(int taskSeq){
        return mDevice.getConnection().deleteSubDeviceSuccessfulMsg(taskSeq);
    }
    /**
     * The iot* methods below each address a pin on the device. Pins, plan ids, times and on/off
     * values pass through unchanged.
     */
    public boolean iotGetState(int taskSeq, int pin){
        return mDevice.getConnection().iotGetState(taskSeq, pin);
    }
    public boolean iotSetSwitch(int taskSeq, int pin, int onOFf){
        return mDevice.getConnection().iotSetSwitch(taskSeq, pin, onOFf);
    }
    /**
     * The week plan here is a List<Integer>, unlike the boolean[] used by motion detection and
     * light timing.
     */
    public boolean iotSetTimeing(int taskSeq, int pin, int timeId, int onOFf, int time, List<Integer> weekTimePlan){
        return mDevice.getConnection().iotSetTimeing(taskSeq, pin, timeId, onOFf, time, weekTimePlan);
    }
    public boolean iotSetCountDown(int taskSeq, int pin, int time, int onOFf){
        return mDevice.getConnection().iotSetCountDown(taskSeq, pin, time, onOFf);
    }
    public boolean iotSetReset(int taskSeq, int pin){
        return mDevice.getConnection().iotSetReset(taskSeq, pin);
    }
    public boolean iotDelTimeing(int taskSeq, int pin, int planID){
        return mDevice.getConnection().iotDelTimeing(taskSeq, pin, planID);
    }
    public boolean iotGetTimeing(int taskSeq, int pin, int pageNum){
        return mDevice.getConnection().iotGetTimeing(taskSeq, pin, pageNum);
    }
    public boolean iotGetCountdown(int taskSeq, int pin){
        return mDevice.getConnection().iotGetCountdown(taskSeq, pin);
    }
    public boolean iotValidTimeing(int taskSeq, int pin, int planID, int onOFf){
        return mDevice.getConnection().iotValidTimeing(taskSeq, pin, planID, onOFf);
    }
    public boolean setDeleteAllSensor(int taskSeq){
        return mDevice.getConnection().setDeleteAllSensor(taskSeq);
    }

    /**
     * The time array is forwarded unchanged.
     */
    public boolean deleteDeviceRecordFileByTime(int taskSeq, long[] futureTime) {
        return mDevice.getConnection().deleteDeviceRecordFileByTime(taskSeq, futureTime);
    }


    /**
     * Sound value, light value and duration go to the connection in that order, all as ints.
     */
    public boolean setSoundLightAlarm(int taskSeq,int soundval,int lightval,int continuetime){
        return mDevice.getConnection().setSoundLightAlarm(taskSeq,soundval,lightval,continuetime);
    }
    public boolean getSoundLightAlarm(int taskSeq){
        return mDevice.getConnection().getSoundLightAlarm(taskSeq);
    }
    public boolean getSoundLightAlarmManual(int taskSeq){
        return mDevice.getConnection().getSoundLightAlarmManual(taskSeq);
    }

    /**
     * 获取AI亲友
     * @param taskSeq
     * @param relation
     * @param days
     * @param startNode
     * @param recvNum
     * @return
     */
    public boolean aiGetEveryBody(int taskSeq,String relation,int days,int startNode,int recvNum){
        // Relation filter, day count, start node and receive count are forwarded unchanged; paging
        // state is not kept here.
        return mDevice.getConnection().aiGetEveryBody(taskSeq,relation,days,startNode,recvNum);
    }

    /**
     * ai获取某个已经录入的人脸的亲属关系列表
     * @param taskSeq
     * @return
     */
    public boolean aiGetRelationList(int taskSeq){
        return mDevice.getConnection().aiGetRelationList(taskSeq);
    }

    /**
     * 删除人脸库中人脸
     * @param taskSeq
     * @param faceid
     * @return
     */
    public boolean aiDeleteFace(int taskSeq,int faceid){
        return mDevice.getConnection().aiDeleteFace(taskSeq,faceid);
    }

    /**
     * 给人脸库中已录入的人脸添加或更换背景图片
     * @param taskSeq
     * @param faceid
     * @param name
     * @param BackgroundPictureFlag
     * @return
     */
    public boolean aiSetFaceBack(int taskSeq,int faceid,String name,int BackgroundPictureFlag){
        // faceid names the stored face; name and BackgroundPictureFlag are sent with it unchanged.
        return mDevice.getConnection().aiSetFaceBack(taskSeq,faceid,name,BackgroundPictureFlag);
    }

    /**
     * 人脸识别录入
     * @param taskSeq
     * @param FacePicUrl
     * @param name
     * @param relationship
     * @param age
     * @param faceIdOut
     * @param gender
     * @param isStore
     * @return
     */
    public boolean aiStoreFaceImage(int taskSeq,String FacePicUrl,String name,String relationship,int age,int faceIdOut,int gender, int isStore){
        // All face fields, including faceIdOut and isStore, are forwarded as plain values; nothing
        // is written back to the caller.
        return mDevice.getConnection().aiStoreFaceImage(taskSeq,FacePicUrl,name,relationship,age,faceIdOut,gender,isStore);
    }

    /**
     * 获取侦测区域的参数
     * @param taskSeq
     * @return
     */
    public boolean getSmdAlarm(int taskSeq){
        return mDevice.getConnection().getSmdAlarm(taskSeq);
    }

    /**
     * 设置侦测区域
     * @param taskSeq
     * @param onOFf
     * @param sensitivity
     * @param smdListList
     * @return
     */
    public boolean setSmdAlarm(int taskSeq,int onOFf, int sensitivity,List<DetectionArea> smdListList){
        // The detection area list is forwarded as is, together with the switch and sensitivity.
        return mDevice.getConnection().setSmdAlarm(taskSeq,onOFf,sensitivity,smdListList);
    }

    /**
     * 查询智能侦测是否开启
     * @param taskSeq
     * @return
     */
    public boolean getSmdObjAlarm(int taskSeq){
        return mDevice.getConnection().getSmdObjAlarm(taskSeq);
    }

    /**
     * 修改智能侦测是否开启
     * @param taskSeq
     * @param onOFf
     * @return
     */
    public boolean setSmdObjAlarm(int taskSeq,int onOFf){
        return mDevice.getConnection().setSmdObjAlarm(taskSeq,onOFf);
    }

    /**
     * 查询人形追踪是否开启
     * @param taskSeq
     * @return
     */
    public boolean getHumanTrackAlarm(int taskSeq){
        // The alarm-named wrapper calls the connection's getHumanTracking; setHumanTrackAlarm
        // below calls setHumanTracking in the same way.
        return mDevice.getConnection().getHumanTracking(taskSeq);
    }

    /**
     * 修改人形追踪是否开启
     * @param taskSeq
     * @param onOFf
     * @return
     */
    public boolean setHumanTrackAlarm(int taskSeq,int onOFf){
        return mDevice.getConnection().setHumanTracking(taskSeq,onOFf);
    }

    public boolean getSpeakerVolume(int taskSeq){
        return mDevice.getConnection().getSpeakerVolume(taskSeq);
    }

    /**
     * 设置扬声器音量
     * @param taskSeq
     * @param Volume 扬声器音量
     * @return
     */
    public boolean setSpeakerVolume(int taskSeq,int Volume){
        // The volume is forwarded unchanged; this module applies no range check.
        return mDevice.getConnection().setSpeakerVolume(taskSeq,Volume);
    }

    /**
     * 获取推送报警参数
     * @param taskSeq
     * @return
     */
    public boolean getPushMessagesParams(int taskSeq){
        return mDevice.getConnection().getPushMessagesParams(taskSeq);
    }

    /**
     * 设置推送报警参数
     * @param taskSeq
     * @param second
     * @param Motion (移动侦测推送报警开关)
     * @param Voice (声音侦测推送报警开关)
     * @param Cry (哭声侦测推送报警开关)
     * @param Human (人形侦测推送报警开关)
     * @param Temp (温度侦测推送报警开关)
     * @param Pir (红外侦测推送报警开关)
     * @return
     */
    public boolean setPushMessagesParams(int taskSeq,int second,int Motion,int Voice,int Cry,int Human,int Temp,int Pir){
        // Flags are forwarded after second in the fixed order Motion, Voice, Cry, Human, Temp,
        // Pir. Because all are int, swapping two at a call site silently changes which switch is
        // set.
        return mDevice.getConnection().setPushMessagesParams(taskSeq,second,Motion,Voice,Cry,Human,Temp,Pir);
    }

    @Override
    public void onDevEvent(String devNodeId, DevResult data) {
        // Receives connection events once addCallback has subscribed this module, and passes
        // devNodeId and data through unchanged. With no listener, the event is dropped.
        OnDevEventCallback callback = mCallback;
        if (callback != null) {
            callback.onDevEvent(devNodeId, data);
        }
    }

    @Override
    public void OnEvent(PlatResult platResult, DevResult devResult) {
        // Receives every WebSocket result that WsManager delivers to this module. Only results
        // whose device id equals mDevId are relayed, and they are reported with mDevId as the node
        // id; platResult is ignored. A null devResult, or one for another device, is dropped.
        if (devResult != null && TextUtils.equals(mDevId, devResult.getDeviceId())) {
            OnDevEventCallback callback = mCallback;
            if (callback != null) {
                callback.onDevEvent(mDevId, devResult);
            }
        }
    }
}
