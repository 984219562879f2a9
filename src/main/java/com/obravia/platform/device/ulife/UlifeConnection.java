/*
 * Sends commands to one device over the platform API. Most public methods build a request for the
 * inherited deviceID, wrap it in a PlatformApiTask with a timeout, point the task's receive
 * callback at this object and queue it through submitt. Replies come back through onRecvCallBack,
 * where UlifeResultParser turns the raw event into a DevResult that the inherited postResult then
 * handles. Plain queries use the generic UlifeDevRequest with a numeric command code, with or
 * without the channel. Setters use a dedicated request class that carries their arguments. The
 * methods ending in Syn instead run the task on the caller's thread through excuteDev and return
 * the parsed result directly.
 */
package com.obravia.platform.device.ulife;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.PlatformApiTask;
import com.obravia.platform.api.UlifeResultParser;
import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.ulife.request.AddNewIotSensorRequest;
import com.obravia.platform.device.ulife.request.AiDeleteFaceRequest;
import com.obravia.platform.device.ulife.request.AiGetEveryBodyRequest;
import com.obravia.platform.device.ulife.request.AiGetRelationListRequest;
import com.obravia.platform.device.ulife.request.AiSetFaceBackRequest;
import com.obravia.platform.device.ulife.request.AiStoreFaceImageRequest;
import com.obravia.platform.device.ulife.request.CancelUpdateRequest;
import com.obravia.platform.device.ulife.request.DeleteDeviceRecordFileByTimeRequest;
import com.obravia.platform.device.ulife.request.DeleteFileFormDevRequest;
import com.obravia.platform.device.ulife.request.DeleteIotSensorRequest;
import com.obravia.platform.device.ulife.request.FormatDevSdCardRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetAllRecordListRequest;
import com.obravia.platform.device.ulife.request.GetFileForDayRequest;
import com.obravia.platform.device.ulife.request.GetFileForMonthRequest;
import com.obravia.platform.device.ulife.request.GetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.GetPtzAutoCheckRequest;
import com.obravia.platform.device.ulife.request.GetRecordHourListRequest;
import com.obravia.platform.device.ulife.request.GetRefreshAlarmRecordListRequest;
import com.obravia.platform.device.ulife.request.GetRefreshRecordListRequest;
import com.obravia.platform.device.ulife.request.GetTlightStatusRequest;
import com.obravia.platform.device.ulife.request.GetUpgradeInfoRequest;
import com.obravia.platform.device.ulife.request.IotDelCountdownRequest;
import com.obravia.platform.device.ulife.request.IotDelTimeingRequest;
import com.obravia.platform.device.ulife.request.IotGetCountdownRequest;
import com.obravia.platform.device.ulife.request.IotGetStateRequest;
import com.obravia.platform.device.ulife.request.IotGetTimeingRequest;
import com.obravia.platform.device.ulife.request.IotGetTimeingTotalRequest;
import com.obravia.platform.device.ulife.request.IotSetCountDownRequest;
import com.obravia.platform.device.ulife.request.IotSetResetRequest;
import com.obravia.platform.device.ulife.request.IotSetSwitchRequest;
import com.obravia.platform.device.ulife.request.IotSetTimeingRequest;
import com.obravia.platform.device.ulife.request.IotValidTimeingRequest;
import com.obravia.platform.device.ulife.request.ModifyStreamPswRequest;
import com.obravia.platform.device.ulife.request.NightCommonEffectRequest;
import com.obravia.platform.device.ulife.request.NightEditCombRequest;
import com.obravia.platform.device.ulife.request.NightWorkModeRequest;
import com.obravia.platform.device.ulife.request.PairIotStrobeSirenRequest;
import com.obravia.platform.device.ulife.request.PtzRequest;
import com.obravia.platform.device.ulife.request.ResetDevTimeRequest;
import com.obravia.platform.device.ulife.request.SetAudioDetectRequest;
import com.obravia.platform.device.ulife.request.SetAutoFeedPlanRequest;
import com.obravia.platform.device.ulife.request.SetAutoUpgradeRequest;
import com.obravia.platform.device.ulife.request.SetBowlSettingRequest;
import com.obravia.platform.device.ulife.request.SetBowlSwitchRequest;
import com.obravia.platform.device.ulife.request.SetChannelPirdetectRequest;
import com.obravia.platform.device.ulife.request.SetCryAlarmInfoRequest;
import com.obravia.platform.device.ulife.request.SetDeductWeightRequest;
import com.obravia.platform.device.ulife.request.SetDevLedSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevMicSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNtscPalRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordDurationRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordRequest;
import com.obravia.platform.device.ulife.request.SetDevRingRequest;
import com.obravia.platform.device.ulife.request.SetDevSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevTempRequest;
import com.obravia.platform.device.ulife.request.SetDevWbgtRequest;
import com.obravia.platform.device.ulife.request.SetDevWifiInfoRequest;
import com.obravia.platform.device.ulife.request.SetDeviceLogParamRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellBandwidthRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellBellsRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLedRemindRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLenRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLowPowerRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirRecblankRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirRecderurationRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirSensitivityRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellRemoveAlarmRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellRingRemindRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellVolumeRequest;
import com.obravia.platform.device.ulife.request.SetFeedCalibrationRequest;
import com.obravia.platform.device.ulife.request.SetGatewayVolumeRequest;
import com.obravia.platform.device.ulife.request.SetHumanTrackingRequest;
import com.obravia.platform.device.ulife.request.SetHumidityRequest;
import com.obravia.platform.device.ulife.request.SetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.SetIotStrobeSirenStateRequest;
import com.obravia.platform.device.ulife.request.SetLampAutoModeRequest;
import com.obravia.platform.device.ulife.request.SetLampCleanModeRequest;
import com.obravia.platform.device.ulife.request.SetLampDeviceSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLampLightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLampSpeedRequest;
import com.obravia.platform.device.ulife.request.SetLampTimerModeRequest;
import com.obravia.platform.device.ulife.request.SetLightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLightTimeInfoRequest;
import com.obravia.platform.device.ulife.request.SetManualFeedRequest;
import com.obravia.platform.device.ulife.request.SetMotionDetectRequest;
import com.obravia.platform.device.ulife.request.SetPirDetectRequest;
import com.obravia.platform.device.ulife.request.SetProjectionLightRequest;
import com.obravia.platform.device.ulife.request.SetPushAlarmIntervalRequest;
import com.obravia.platform.device.ulife.request.SetPushMessagesParamsRequest;
import com.obravia.platform.device.ulife.request.SetRecordStatusRequest;
import com.obravia.platform.device.ulife.request.SetSmdAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSmdObjAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSnapDistanceRequest;
import com.obravia.platform.device.ulife.request.SetSoundLightAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSpeakerVolumeRequest;
import com.obravia.platform.device.ulife.request.SetStationBellsRequest;
import com.obravia.platform.device.ulife.request.SetStillCamTimeRequest;
import com.obravia.platform.device.ulife.request.SetStreamBitRateLevelRequest;
import com.obravia.platform.device.ulife.request.SetStreamPswRequest;
import com.obravia.platform.device.ulife.request.SetTempHumWbgtRequest;
import com.obravia.platform.device.ulife.request.SetTlightTimeRequest;
import com.obravia.platform.device.ulife.request.SetUpdateRequest;
import com.obravia.platform.device.ulife.request.SetVideoModeRequest;
import com.obravia.platform.device.ulife.request.SetVoiceOperatedSwitchRequest;
import com.obravia.platform.device.ulife.request.SetZoomParamRequest;
import com.obravia.platform.device.ulife.request.StartDevRingRequest;
import com.obravia.platform.device.ulife.request.StopIotSensorAlarmRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;
import com.obravia.platform.device.ulife.request.param;
import com.obravia.platform.device.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the requests and also receives their replies. Because it implements OnRecvCallback, every
 * task it queues is pointed back at this same instance, so the request and its parsed result meet
 * in one connection object for the deviceID.
 */
public class UlifeConnection extends GosConnection implements PlatformSession.OnRecvCallback {

	/**
	 * Default task timeout, 10 * 1000 = 10000, in whatever unit PlatformApiTask expects. Some
	 * methods scale it, such as 3 * TIME_OUT = 30000 for the Wi-Fi list and TIME_OUT * 2 = 20000
	 * for setDeductWeight. Others use their own literal: 30 * 1000, 120 * 1000 or 3000. It is an
	 * instance field rather than static, so each connection holds its own copy.
	 */
	private final int TIME_OUT = 10 * 1000;

	private PlatformSession platformSession;

	/**
	 * Passes the device id, user name, password, connection type and push flag straight to
	 * GosConnection. The deviceID field that every request below reads is not declared in this
	 * class; it comes from the parent.
	 */
	public UlifeConnection(String devId, String userName, String pswWord, ConnType connType,
			boolean isPushEnable) {
		super(devId, userName, pswWord, connType, isPushEnable);
	}

	/**
	 * All teardown is left to GosConnection.release(). This class keeps no list of pending tasks
	 * to clear, because each task is handed to the pool and no reference to it is held here.
	 */
	@Override
	public void release() {
		super.release();
	}

	/**
	 * Entry point for every task reply. UlifeResultParser maps the event type, result code,
	 * content string, userData and response object into a DevResult. When the parser returns null,
	 * nothing is posted and false is returned. Otherwise the result goes to postResult and the
	 * method returns true, so the return value only says whether something was posted.
	 */
	@Override
	public boolean onRecvCallBack(int eventType, int eventResult, String content, int userData, BaseResponse response) {
		DevResult devResult = UlifeResultParser.parser(eventType, eventResult, content, userData, response);
		if (devResult == null) {
			return false;
		}
		postResult(devResult);
		return true;
	}

	/**
	 * Every asynchronous command funnels through here. The task runs on ThreadManager's long pool,
	 * so the calling method returns as soon as the task is queued. Its boolean therefore does not
	 * carry the device's answer, which arrives later through onRecvCallBack.
	 */
	protected void submitt(Runnable run) {
		ThreadManager.getLongPool().execute(run);
	}

	@Override
	public boolean ptz(int channel, int ptz) {
		PtzRequest ptzRequest = new PtzRequest(deviceID, ptz);
		PlatformApiTask task = new PlatformApiTask(ptzRequest, TIME_OUT);
		// setOnRecvCallback returns the Runnable that submitt queues, so wiring the callback and
		// queueing happen in one expression. The same pattern repeats in every asynchronous method
		// below.
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean ptzPoint(int channel, int ptz, int x, int y) {
		PtzRequest ptzRequest = new PtzRequest(deviceID, ptz, x, y);
		PlatformApiTask task = new PlatformApiTask(ptzRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getPtzPosition(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 4422);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setPtzSelfCheck(int channel, int ptz) {
		PtzRequest ptzRequest = new PtzRequest(deviceID, ptz);
		PlatformApiTask task = new PlatformApiTask(ptzRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return false;
	}

	@Override
	public boolean setPtzVirtualCheck(int channel, int ptz, int x, int y) {
		PtzRequest ptzRequest = new PtzRequest(deviceID, ptz, x, y);
		PlatformApiTask task = new PlatformApiTask(ptzRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return false;
	}

	@Override
	public boolean setPtzAutoCheck(int channel, int ptz) {
		GetPtzAutoCheckRequest getPtzAutoCheckRequest = new GetPtzAutoCheckRequest(deviceID);
		PlatformApiTask task = new PlatformApiTask(getPtzAutoCheckRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return false;
	}

	@Override
	public boolean setZoomParam(int channel, int zoom) {
		SetZoomParamRequest setZoomParamRequest = new SetZoomParamRequest(deviceID, zoom);
		PlatformApiTask task = new PlatformApiTask(setZoomParamRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getZoomParam(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 4424);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getFileForMonth(int channel, int requestCode) {
		return getFileForMonth(channel, requestCode, null);
	}

	@Override
	public boolean getFileForMonth(int channel, int requestCode, String subDeviceId) {
		return getFileForMonth(channel, requestCode, subDeviceId, 0);
	}

	@Override
	public boolean getFileForMonth(int channel, int requestCode, String subDeviceId, int part) {
		GetFileForMonthRequest getFileForMonthRequest = new GetFileForMonthRequest(deviceID, channel, subDeviceId, part);
		PlatformApiTask task = new PlatformApiTask(3, getFileForMonthRequest, TIME_OUT, 10, requestCode);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public GetFileForMonthResult getFileForMonthSyn(int channel) {
		GetFileForMonthRequest getFileForMonthRequest = new GetFileForMonthRequest(deviceID, channel, null, 0);
		PlatformApiTask task = new PlatformApiTask(getFileForMonthRequest, TIME_OUT);
		task.setOnRecvCallback(this);
		return (GetFileForMonthResult) task.excuteDev();
	}

	@Override
	public boolean getFileForDay(int channel, int filterType, String day, int pageSize, String startTime, int order) {
		GetFileForDayRequest getFileForDayRequest = new GetFileForDayRequest(deviceID, filterType, day, pageSize, startTime, order);
		PlatformApiTask task = new PlatformApiTask(getFileForDayRequest, 30 * 1000);
		submitt(task.setOnRecvCallback(this));
		return false;
	}

	@Override
	public boolean deleteFileFromDev(int channel, String devFilePath) {
		List<String> devFilePaths = new ArrayList<String>();
		devFilePaths.add(devFilePath);
		return deleteFileFromDev(channel, devFilePaths);
	}

	@Override
	public boolean deleteFileFromDev(int channel, List<String> devFilePath) {
		DeleteFileFormDevRequest deleteFileFormDevRequest = new DeleteFileFormDevRequest(deviceID, devFilePath);
		PlatformApiTask task = new PlatformApiTask(deleteFileFormDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevCapability(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 969);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevTemperature(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 1001);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevTemperature(int channel, int tempSwitch, int tempType, double maxTemp, double minTemp) {
		SetDevTempRequest setDevTempRequest = new SetDevTempRequest(deviceID, tempSwitch, tempType, maxTemp, minTemp);
		PlatformApiTask task = new PlatformApiTask(setDevTempRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevParamInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 960);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getChannelPirdetect(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4110);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getPirDetect(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 993);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setPirDetect(int channel, int pirDetectSwitch, int pirDetectLevel) {
		SetPirDetectRequest setPirDetectRequest = new SetPirDetectRequest(channel, deviceID, pirDetectSwitch,
				pirDetectLevel);
		PlatformApiTask task = new PlatformApiTask(setPirDetectRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevRecord(int channel, int status) {
		SetDevRecordRequest setDevRecordRequest = new SetDevRecordRequest(deviceID, status);
		PlatformApiTask task = new PlatformApiTask(setDevRecordRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setVideoMode(int channel, int mode) {
		SetVideoModeRequest setVideoModeRequest = new SetVideoModeRequest(deviceID, mode);
		PlatformApiTask task = new PlatformApiTask(setVideoModeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevWifiInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 836);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevWifiInfo(int channel, String ssid, String password, int mode, int enctype) {
		SetDevWifiInfoRequest setDevWifiInfoRequest = new SetDevWifiInfoRequest(deviceID, ssid, password, mode, enctype);
		PlatformApiTask task = new PlatformApiTask(setDevWifiInfoRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevSdInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 985);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public GetDevSdInfoResult getDevSdInfoSyn(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 985);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		task.setOnRecvCallback(this);
		return (GetDevSdInfoResult) task.excuteDev();
	}

	@Override
	public boolean formatDevSdCard(int channel) {
		return formatDevSdCard(channel, 1);
	}

	@Override
	public boolean formatDevSdCard(int channel, int formatType) {
		FormatDevSdCardRequest formatDevSdCardRequest = new FormatDevSdCardRequest(deviceID, formatType);
		PlatformApiTask task = new PlatformApiTask(3, formatDevSdCardRequest, 120 * 1000, 9, 0);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevTimeInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 997);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean resetDevTime(int channel, long timesp, DevTimeInfo dstTimeInfo) {
		ResetDevTimeRequest resetDevTimeRequest = new ResetDevTimeRequest(deviceID, timesp, dstTimeInfo);
		PlatformApiTask task = new PlatformApiTask(resetDevTimeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 816);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setUpdate(int channel, String ip, int port) {
		SetUpdateRequest setUpdateRequest = new SetUpdateRequest(this.deviceID, ip, port);
		PlatformApiTask task = new PlatformApiTask(setUpdateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean cancelUpdate(int channel, String ip, int port) {
		CancelUpdateRequest cancelUpdateRequest = new CancelUpdateRequest(deviceID, ip, port);
		PlatformApiTask task = new PlatformApiTask(cancelUpdateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevSwitch(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 1556);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevSwitch(int channel, int switchStatus) {
		SetDevSwitchRequest setDevSwitchRequest = new SetDevSwitchRequest(deviceID, switchStatus);
		PlatformApiTask task = new PlatformApiTask(setDevSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevMicSwitch(int channel, int micSwicth) {
		SetDevMicSwitchRequest setDevMicSwitchRequest = new SetDevMicSwitchRequest(deviceID, micSwicth);
		PlatformApiTask task = new PlatformApiTask(setDevMicSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevLedSwitch(int channel, int devLedSwitch) {
		SetDevLedSwitchRequest setDevLedSwitchRequest = new SetDevLedSwitchRequest(deviceID, devLedSwitch);
		PlatformApiTask task = new PlatformApiTask(setDevLedSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevNightSwitch(int channel, int auto, int nightSwitch) {
		SetDevNightSwitchRequest setDevNightSwitchRequest = new SetDevNightSwitchRequest(deviceID, channel, auto,
				nightSwitch);
		PlatformApiTask task = new PlatformApiTask(setDevNightSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevNightSwitch(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 1544);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevNtscPal(int channel, int palNtsc) {
		SetDevNtscPalRequest setDevNtscPalRequest = new SetDevNtscPalRequest(deviceID, palNtsc);
		PlatformApiTask task = new PlatformApiTask(setDevNtscPalRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevWifiList(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 1554);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, 3 * TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setAudioDetect(int channel, int audioDetectLevel) {
		return false;
	}

	@Override
	public boolean getAudioDetect(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 1009);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setAudioDetect(int channel, int audioDetectSwitch, int audioDetectLevel) {
		SetAudioDetectRequest setAudioDetectRequest = new SetAudioDetectRequest(deviceID, audioDetectSwitch,
				audioDetectLevel);
		PlatformApiTask task = new PlatformApiTask(setAudioDetectRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setMotionDetect(int channel, int motionDetectType) {
		return false;
	}

	@Override
	public boolean getMotionDetect(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 806);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setMotionDetect(int channel, int motionDetectSwitch, int motionDetectLevel, int enable_num, int regionMode,
			boolean[] region, List<String> time) {
		// Packs the region array into one int with Util.parserBooleanArray2IntEnable before
		// building the request, so the device receives that int rather than the array. The mapping
		// from array index to bit position is decided inside Util.
		int bitModule = Util.parserBooleanArray2IntEnable(region);
		// The enable_num, regionMode and the time strings are passed unchanged next to the packed
		// region.
		SetMotionDetectRequest setMotionDetectRequest = new SetMotionDetectRequest(deviceID, motionDetectSwitch,
				motionDetectLevel, enable_num, regionMode, bitModule, time);
		PlatformApiTask task = new PlatformApiTask(setMotionDetectRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setMotionDetect(int channel, int motionDetectSwitch, int motionDetectLevel, List<Integer> region,
			int regionWidth, int regionHeight, int x, int y) {
		SetMotionDetectRequest setMotionDetectRequest = new SetMotionDetectRequest(deviceID, motionDetectSwitch,
				motionDetectLevel, region, regionWidth, regionHeight, x, y);
		PlatformApiTask task = new PlatformApiTask(setMotionDetectRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLightTimeInfo(int channel, int beginHour, int beginMinuts, int endHour, int endMinuts,
			boolean[] selceted) {
		int bitMode = Util.parserBooleanArray2IntEnable(selceted);
		SetLightTimeInfoRequest setLightTimeInfoRequest = new SetLightTimeInfoRequest(deviceID, beginHour,
				beginMinuts, endHour, endMinuts, bitMode);
		PlatformApiTask task = new PlatformApiTask(setLightTimeInfoRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getLightTimeInfo(int channel) {
		// Reads back the schedule written by setLightTimeInfo.
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID,
				1020);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLightSwitch(int channel, int lightSwich) {
		SetLightSwitchRequest setLightSwitchRequest = new SetLightSwitchRequest(deviceID, lightSwich);
		PlatformApiTask task = new PlatformApiTask(setLightSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean startDevRing(int channel, int ringTime) {
		StartDevRingRequest startDevRingRequest = new StartDevRingRequest(deviceID, ringTime);
		PlatformApiTask task = new PlatformApiTask(startDevRingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean stopDevRing(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 959);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevRing(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 952);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevRing(int channel, int ringSource) {
		SetDevRingRequest setDevRingRequest = new SetDevRingRequest(deviceID, ringSource);
		PlatformApiTask task = new PlatformApiTask(setDevRingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean modifyStreamPsw(int channel, String oldPsw, String newPsw) {
		ModifyStreamPswRequest modifyStreamPswRequest = new ModifyStreamPswRequest(deviceID, oldPsw, newPsw);
		PlatformApiTask task = new PlatformApiTask(modifyStreamPswRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setStreamPsw(int channel, String password) {
		SetStreamPswRequest setStreamPswRequest = new SetStreamPswRequest(deviceID, password);
		PlatformApiTask task = new PlatformApiTask(setStreamPswRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getStreamPsw(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 967);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getBatteryLevel(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel,
				2048);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getNetlinkSignal(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2050);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevRecordDuration(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 790);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevRecordDuration(int channel, int durationIndex) {
		SetDevRecordDurationRequest setDevRecordDurationRequest = new SetDevRecordDurationRequest(deviceID,
				durationIndex);
		PlatformApiTask task = new PlatformApiTask(setDevRecordDurationRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setHumidity(int channel, int humDetectSwith, int humType, double maxhum, double minhum) {
		SetHumidityRequest setHumidityRequest = new SetHumidityRequest(deviceID, humDetectSwith, humType, maxhum,
				minhum);
		PlatformApiTask task = new PlatformApiTask(setHumidityRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getHumidity() {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2054);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDevWbgt(int channel, int wbgtSwitch, double maxWbgt, double minWbgt) {
		SetDevWbgtRequest setDevWbgtRequest = new SetDevWbgtRequest(deviceID, wbgtSwitch, maxWbgt, minWbgt);
		PlatformApiTask task = new PlatformApiTask(setDevWbgtRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDevWbgt(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2058);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean checkDoorCamStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4100);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getTempHumWbgt(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2062);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setTempHumWbgt(int channel, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
		SetTempHumWbgtRequest setTempHumWbgtRequest = new SetTempHumWbgtRequest(deviceID, tempInfo, humInfo, wbgtInfo);
		PlatformApiTask task = new PlatformApiTask(setTempHumWbgtRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	@Deprecated
	public boolean getAllRecordList(int channel, int requestCode, String beginTime, String endTime) {
		// The deprecated form passes a null subDeviceId to the five-argument version.
		return getAllRecordList(channel, requestCode, null, beginTime, endTime);
	}

	@Override
	public boolean getAllRecordList(int channel, int requestCode,String subDeviceId, String beginTime, String endTime) {
		// requestCode is given both to the request and to the task's fifth argument, so it appears
		// in both places. The task uses 30 * 1000 and 9 in the fourth slot.
		GetAllRecordListRequest allRecordListRequest = new GetAllRecordListRequest(deviceID, channel, requestCode, subDeviceId, beginTime, endTime);
		PlatformApiTask task = new PlatformApiTask(3, allRecordListRequest, 30 * 1000, 9,
				requestCode);
		// Replies go to this connection's onRecvCallBack, as for the other requests.
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	@Deprecated
	public boolean getAllAlarmList(int channel, int requestCode, String beginTime, String endTime) {
		// Like the record list, the deprecated form fills subDeviceId with null.
		return getAllAlarmList(channel, requestCode, null, beginTime, endTime);
	}

	@Override
	public boolean getAllAlarmList(int channel, int requestCode, String subDeviceId, String beginTime, String endTime) {
		// Same task shape as getAllRecordList: 30 * 1000, 9, and requestCode in both the request
		// and the task.
		GetAllAlarmListRequest allAlarmListRequest = new GetAllAlarmListRequest(deviceID, channel, requestCode, subDeviceId, beginTime, endTime);
		PlatformApiTask task = new PlatformApiTask(3, allAlarmListRequest, 30 * 1000, 9,
				requestCode);
		// As in getAllRecordList, replies go to this connection's onRecvCallBack.
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getStorageStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 4409);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getRefreshRecordList(int channel, int requestCode, String recordPath) {
		// Delegates with a null subDeviceId.
		return getRefreshRecordList(channel, requestCode, null, recordPath);
	}

	@Override
	public boolean getRefreshRecordList(int channel, int requestCode,String subDeviceId, String recordPath) {
		// Unlike GetAllRecordListRequest, this request does not take requestCode. It reaches only
		// the task, which uses 30 * 1000 with 10 in the fourth slot.
		GetRefreshRecordListRequest refreshRecordListRequest = new GetRefreshRecordListRequest(deviceID, channel, subDeviceId, recordPath);
		PlatformApiTask task = new PlatformApiTask(3, refreshRecordListRequest, 30 * 1000, 10,
				requestCode);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getRefreshAlarmRecordList(int channel, int requestCode, String recordPath) {
		// Delegates with a null subDeviceId, mirroring getRefreshRecordList.
		return getRefreshAlarmRecordList(channel, requestCode, null, recordPath);
	}

	@Override
	public boolean getRefreshAlarmRecordList(int channel, int requestCode, String subDeviceId, String recordPath) {
		// The alarm refresh has the same shape as the record refresh: requestCode goes only into
		// the task, with 10 and 30 * 1000.
		GetRefreshAlarmRecordListRequest getRefreshAlarmRecordListRequest = new GetRefreshAlarmRecordListRequest(
				deviceID, channel, subDeviceId, recordPath);
		PlatformApiTask task = new PlatformApiTask(3, getRefreshAlarmRecordListRequest, 30 * 1000, 10,
				requestCode);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getRefreshOldestTime(int channel, int requestCode) {
		// Delegates with a null subDeviceId.
		return getRefreshOldestTime(channel, requestCode, null);
	}

	@Override
	public boolean getRefreshOldestTime(int channel, int requestCode, String subDeviceId) {
		// This UlifeDevRequest form carries channel and subDeviceId with the command code. The
		// five-argument task uses TIME_OUT here, not the 30 * 1000 of the list refreshes.
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, subDeviceId, 1928);
		PlatformApiTask task = new PlatformApiTask(3, ulifeDevRequest, TIME_OUT, 10,
				requestCode);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setManualFeed(int channel, int feedCount) {
		SetManualFeedRequest setManualFeedRequest = new SetManualFeedRequest(deviceID, feedCount);
		PlatformApiTask task = new PlatformApiTask(setManualFeedRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setAutoFeedPlan(int channel, List<AutoFeedPlan> list) {
		SetAutoFeedPlanRequest setAutoFeedPlanRequest = new SetAutoFeedPlanRequest(deviceID, list);
		PlatformApiTask task = new PlatformApiTask(setAutoFeedPlanRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getAutoFeedPlan(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2070);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setBowlSetting(int channel, boolean status, int time) {
		SetBowlSettingRequest setBowlSettingRequest = new SetBowlSettingRequest(deviceID, status, time);
		PlatformApiTask task = new PlatformApiTask(setBowlSettingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getBowlSetting(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2074);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDeductWeight(int channel) {
		SetDeductWeightRequest setDeductWeightRequest = new SetDeductWeightRequest(deviceID, 1);
		PlatformApiTask task = new PlatformApiTask(setDeductWeightRequest, TIME_OUT * 2);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setFeedCalibration(int channel) {
		SetFeedCalibrationRequest setFeedCalibrationRequest = new SetFeedCalibrationRequest(deviceID, 1);
		PlatformApiTask task = new PlatformApiTask(3, setFeedCalibrationRequest, 120 * 1000, 9, 0);
		// Replies go to this connection's onRecvCallBack, as for setDeductWeight, which shares the
		// same feeder flow.
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	@Deprecated
	public boolean getFeedRemain(int channel) {
		// Deprecated query, still sent with deviceID and a command code.
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2088);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDoorbellRingRemind(int channel, int onOff) {
		SetDoorbellRingRemindRequest setDoorbellRingRemindRequest = new SetDoorbellRingRemindRequest(deviceID, onOff);
		PlatformApiTask task = new PlatformApiTask(setDoorbellRingRemindRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDoorbellLedRemind(int channel, int onOff) {
		SetDoorbellLedRemindRequest setDoorbellLedRemindRequest = new SetDoorbellLedRemindRequest(deviceID, onOff);
		PlatformApiTask task = new PlatformApiTask(setDoorbellLedRemindRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getManualFeed(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2066);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setBowlSwitch(int channel, boolean status) {
		SetBowlSwitchRequest setBowlSwitchRequest = new SetBowlSwitchRequest(deviceID, status);
		PlatformApiTask task = new PlatformApiTask(setBowlSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSocketStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2066);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setChannelPirdetect(int channel, int sensitivity, int delay, int detectSwitch, int soundChoice) {

		SetChannelPirdetectRequest setChannelPirdetectRequest = new SetChannelPirdetectRequest(deviceID, channel, sensitivity, delay, detectSwitch, soundChoice);
		PlatformApiTask task = new PlatformApiTask(setChannelPirdetectRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setTlightSwitch(int channel, int switchStatus) {
		GetTlightStatusRequest getTlightStatusRequest = new GetTlightStatusRequest(deviceID, channel, switchStatus);
		PlatformApiTask task = new PlatformApiTask(getTlightStatusRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getTlightSwitch(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2094);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setVoiceOperatedSwitch(int channel, int switchStatus) {
		SetVoiceOperatedSwitchRequest setVoiceOperatedSwitchRequest = new SetVoiceOperatedSwitchRequest(deviceID, channel, switchStatus);
		PlatformApiTask task = new PlatformApiTask(setVoiceOperatedSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	@Deprecated
	public boolean getVoiceOperatedSwitch(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2098);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setTlightTime(int channel, int tlightTime) {
		SetTlightTimeRequest setTlightTime = new SetTlightTimeRequest(deviceID, channel, tlightTime);
		PlatformApiTask task = new PlatformApiTask(setTlightTime, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getTlightTime(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2102);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getTlightStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2104);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean addNewIotSensor(int channel, String sensorId, int sensorType) {
		AddNewIotSensorRequest addNewIotSensorRequest = new AddNewIotSensorRequest(deviceID, channel, sensorId, sensorType);
		PlatformApiTask task = new PlatformApiTask(addNewIotSensorRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean deleteIotSensor(int channel, String deviceCode) {
		DeleteIotSensorRequest deleteIotSensorRequest = new DeleteIotSensorRequest(deviceID, channel, deviceCode);
		PlatformApiTask task = new PlatformApiTask(deleteIotSensorRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setIotSensorState(int channel, int iotSensorType, String deviceCode, int guardState, int faceState) {
		SetIotSensorStateRequest setIotSensorStateRequest = new SetIotSensorStateRequest(deviceID, channel,
				iotSensorType, deviceCode, guardState, faceState);
		PlatformApiTask task = new PlatformApiTask(setIotSensorStateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getIotSensorState(int channel, int iotSensorType, String deviceCode) {
		GetIotSensorStateRequest getIotSensorStateRequest = new GetIotSensorStateRequest(deviceID, channel,
				iotSensorType, deviceCode);
		PlatformApiTask task = new PlatformApiTask(getIotSensorStateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setPrepareNewIotSensor(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2320);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setCheckNewIotSensor(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2322);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean pairIotStrobeSiren(int channel, int sensorType) {
		PairIotStrobeSirenRequest pairIotStrobeSirenRequest = new PairIotStrobeSirenRequest(deviceID, sensorType);
		PlatformApiTask task = new PlatformApiTask(pairIotStrobeSirenRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean stopIotStrobeSiren(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2314);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setIotStrobeSirenState(int channel, int state) {
		SetIotStrobeSirenStateRequest setIotStrobeSirenStateRequest = new SetIotStrobeSirenStateRequest(deviceID,
				state);
		PlatformApiTask task = new PlatformApiTask(setIotStrobeSirenStateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getIotStrobeSirenState(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2318);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setProjectionLight(int channel, int lightSwitch) {
		SetProjectionLightRequest setProjectionLightRequest = new SetProjectionLightRequest(deviceID, lightSwitch);
		PlatformApiTask task = new PlatformApiTask(setProjectionLightRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean addSubDeviceSuccessfulMsg(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4112);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean deleteSubDeviceSuccessfulMsg(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4114);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean stopIotSensorAlarm(int channel, String iotAddress, int iotType) {
		StopIotSensorAlarmRequest stopIotSensorAlarmRequest = new StopIotSensorAlarmRequest(deviceID, iotAddress, iotType);
		PlatformApiTask task = new PlatformApiTask(stopIotSensorAlarmRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSubDeviceInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4116);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotGetState(int channel, int iotChanneld) {
		IotGetStateRequest iotGetStateRequest = new IotGetStateRequest(deviceID, iotChanneld);
		PlatformApiTask task = new PlatformApiTask(iotGetStateRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotSetSwitch(int channel, int iotChanneld, int valve) {
		IotSetSwitchRequest iotSetSwitchRequest = new IotSetSwitchRequest(deviceID, iotChanneld, valve);
		PlatformApiTask task = new PlatformApiTask(iotSetSwitchRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotSetTimeing(int channel, int iotChanneld, int timerindex, int valve, int delay, List<Integer> timerDays) {
		IotSetTimeingRequest iotSetTimeingRequest = new IotSetTimeingRequest(deviceID, iotChanneld, timerindex, valve, delay, timerDays);
		PlatformApiTask task = new PlatformApiTask(iotSetTimeingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotSetCountDown(int channel, int iotChanneld, int timer, int valve) {
		IotSetCountDownRequest iotSetCountDownRequest = new IotSetCountDownRequest(deviceID, iotChanneld, timer, valve);
		PlatformApiTask task = new PlatformApiTask(iotSetCountDownRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotSetReset(int channel, int iotChanneld) {
		IotSetResetRequest iotSetResetRequest = new IotSetResetRequest(deviceID, iotChanneld);
		PlatformApiTask task = new PlatformApiTask(iotSetResetRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotDelTimeing(int channel, int iotChanneld, int timerindex) {
		IotDelTimeingRequest iotDelTimeingRequest = new IotDelTimeingRequest(deviceID, iotChanneld, timerindex);
		PlatformApiTask task = new PlatformApiTask(iotDelTimeingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotGetTimeing(int channel, int iotChanneld, int pageNum) {
		IotGetTimeingRequest iotGetTimeingRequest = new IotGetTimeingRequest(deviceID, iotChanneld, pageNum);
		PlatformApiTask task = new PlatformApiTask(iotGetTimeingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotGetCountdown(int channel, int iotChanneld) {
		IotGetCountdownRequest iotGetCountdownRequest = new IotGetCountdownRequest(deviceID, iotChanneld);
		PlatformApiTask task = new PlatformApiTask(iotGetCountdownRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotValidTimeing(int channel, int iotChanneld, int timerindex, int vaild) {
		IotValidTimeingRequest iotValidTimeingRequest = new IotValidTimeingRequest(deviceID, iotChanneld, timerindex, vaild);
		PlatformApiTask task = new PlatformApiTask(iotValidTimeingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotDelCountdown(int channel, int iotChanneld) {
		IotDelCountdownRequest iotDelCountdownRequest = new IotDelCountdownRequest(deviceID, iotChanneld);
		PlatformApiTask task = new PlatformApiTask(iotDelCountdownRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean iotGetTimeingTotal(int channel, int iotChanneld) {
		IotGetTimeingTotalRequest iotGetTimeingTotalRequest = new IotGetTimeingTotalRequest(deviceID, iotChanneld);
		PlatformApiTask task = new PlatformApiTask(iotGetTimeingTotalRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDeleteAllSensor(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2326);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;

	}

	@Override
	public boolean setGatewayVolume(int channel, int volume) {
		SetGatewayVolumeRequest setGatewayVolumeRequest = new SetGatewayVolumeRequest(deviceID, channel, volume);
		PlatformApiTask task = new PlatformApiTask(setGatewayVolumeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getGatewayVolume(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4120);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setStreamBitRateLevel(int channel, int bitRateLevel) {
		SetStreamBitRateLevelRequest setStreamBitRateLevelRequest = new SetStreamBitRateLevelRequest(deviceID,
				bitRateLevel);
		PlatformApiTask task = new PlatformApiTask(setStreamBitRateLevelRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getStreamBitRateLevel(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, 2116);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean deleteDeviceRecordFileByTime(int channel, long[] times) {
		if (times == null || times.length % 2 != 0) {
			return false;
		}
		// This request takes channel before deviceID, unlike most others.
		DeleteDeviceRecordFileByTimeRequest deleteDeviceRecordFileByTime = new DeleteDeviceRecordFileByTimeRequest(channel, deviceID, times);
		PlatformApiTask task = new PlatformApiTask(deleteDeviceRecordFileByTime, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getCameraSigno(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4122);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setCryAlarmInfo(int channel, int switchStatus) {
		SetCryAlarmInfoRequest setCryAlarmInfoRequest = new SetCryAlarmInfoRequest(deviceID, switchStatus);
		PlatformApiTask task = new PlatformApiTask(setCryAlarmInfoRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getCryAlarmInfo(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2338);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getStillCamTime(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 6434);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setStillCamTime(int channel, int time) {
		SetStillCamTimeRequest setStillCamTimeRequest = new SetStillCamTimeRequest(deviceID, time);
		PlatformApiTask task = new PlatformApiTask(setStillCamTimeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setSnapDistance(int channel, int disimeter) {
		SetSnapDistanceRequest setSnapDistanceRequest = new SetSnapDistanceRequest(deviceID, disimeter);
		PlatformApiTask task = new PlatformApiTask(setSnapDistanceRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSnapDistance(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 6438);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSoundLightAlarm(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2342);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setSoundLightAlarm(int channel, int soundSwitch, int lightSwitch, int time) {
		SetSoundLightAlarmRequest setSoundLightAlarmRequest = new SetSoundLightAlarmRequest(deviceID, soundSwitch, lightSwitch, time);
		PlatformApiTask task = new PlatformApiTask(setSoundLightAlarmRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSoundLightAlarmManual(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2344);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setStationBells(int channel, int stationBells) {
		SetStationBellsRequest setStationBellsRequest = new SetStationBellsRequest(deviceID,stationBells);
		PlatformApiTask task = new PlatformApiTask(setStationBellsRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDoorbellLed(int channel, int stationLed) {
		SetDoorbellLenRequest setDoorbellLedRequest = new SetDoorbellLenRequest(deviceID,stationLed);
		PlatformApiTask task = new PlatformApiTask(setDoorbellLedRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDoorbellDells(int channel, int cameraDells, int volume) {
		SetDoorbellBellsRequest setDoorbellBellsRequest = new SetDoorbellBellsRequest(deviceID,cameraDells, volume);
		PlatformApiTask task = new PlatformApiTask(setDoorbellBellsRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellVolume(int channel, int cameraVolume) {
		SetDoorbellVolumeRequest setDoorbellVolumeRequest = new SetDoorbellVolumeRequest(deviceID,cameraVolume);
		PlatformApiTask task = new PlatformApiTask(setDoorbellVolumeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellRemoveAlarm(int channel, int removeAlarm) {
		SetDoorbellRemoveAlarmRequest setDoorbellRemoveAlarmRequest = new SetDoorbellRemoveAlarmRequest(deviceID,removeAlarm);
		PlatformApiTask task = new PlatformApiTask(setDoorbellRemoveAlarmRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellLowPower(int channel, int lowPower) {
		SetDoorbellLowPowerRequest setDoorbellLowPowerRequest = new SetDoorbellLowPowerRequest(deviceID,lowPower);
		PlatformApiTask task = new PlatformApiTask(setDoorbellLowPowerRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellPir(int channel, int cameraPir) {
		SetDoorbellPirRequest setDoorbellPirRequest = new SetDoorbellPirRequest(deviceID,cameraPir);
		PlatformApiTask task = new PlatformApiTask(setDoorbellPirRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellPirSensitivity(int channel, int cameraPirSensitivity) {
		SetDoorbellPirSensitivityRequest setDoorbellPirSensitivityRequest = new SetDoorbellPirSensitivityRequest(deviceID,cameraPirSensitivity);
		PlatformApiTask task = new PlatformApiTask(setDoorbellPirSensitivityRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;}

	@Override
	public boolean setDoorbellPirRecderuration(int channel, int cameraPirDuration) {
		SetDoorbellPirRecderurationRequest setDoorbellPirRecderurationRequest = new SetDoorbellPirRecderurationRequest(deviceID,cameraPirDuration);
		PlatformApiTask task = new PlatformApiTask(setDoorbellPirRecderurationRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;	}

	@Override
	public boolean setDoorbellPirRecblank(int channel, int cameraPirBlank) {
		SetDoorbellPirRecblankRequest setDoorbellPirRecblankRequest = new SetDoorbellPirRecblankRequest(deviceID,cameraPirBlank);
		PlatformApiTask task = new PlatformApiTask(setDoorbellPirRecblankRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aiSetFaceBack(int channel, int FaceId, String Name, int BackFlag) {
		AiSetFaceBackRequest aiSetFaceBackRequest = new AiSetFaceBackRequest(deviceID,FaceId,Name,BackFlag);
		PlatformApiTask task = new PlatformApiTask(aiSetFaceBackRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aiStoreFaceImage(int channel,String SaveUrl, String Name, String Relation, int Age, int FaceIdOut, int Sex,int IsStore) {
		AiStoreFaceImageRequest aiStoreFaceImageRequest = new AiStoreFaceImageRequest(deviceID,SaveUrl, Name,Relation,Age,FaceIdOut,Sex,IsStore);
		PlatformApiTask task = new PlatformApiTask(aiStoreFaceImageRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aiGetRelationList(int channel) {
		AiGetRelationListRequest aiGetRelationListRequest = new AiGetRelationListRequest(deviceID);
		PlatformApiTask task = new PlatformApiTask(aiGetRelationListRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aiGetEveryBody(int channel, String Relation, int Days,int StartNode,int RecvNum) {
		AiGetEveryBodyRequest aiGetEveryBodyRequest = new AiGetEveryBodyRequest(deviceID,Relation,Days,StartNode,RecvNum);
		PlatformApiTask task = new PlatformApiTask(aiGetEveryBodyRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aiDeleteFace(int channel, int FaceId) {
		AiDeleteFaceRequest aiDeleteFaceRequest = new AiDeleteFaceRequest(deviceID,FaceId);
		PlatformApiTask task = new PlatformApiTask(aiDeleteFaceRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDoorbellBandwidth(int channel, int BandwidthValue) {
		SetDoorbellBandwidthRequest setDoorbellBandwidthRequest = new SetDoorbellBandwidthRequest(deviceID,BandwidthValue);
		PlatformApiTask task = new PlatformApiTask(setDoorbellBandwidthRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getUpgradeInfo(int channel,int Type, String Url, String Ver, String Md5, int Length) {
		GetUpgradeInfoRequest getUpgradeInfoRequest = new GetUpgradeInfoRequest(channel, deviceID,Type,Url, Ver,Md5,Length);
		PlatformApiTask task = new PlatformApiTask(getUpgradeInfoRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public DevResult getUpgradeInfoSyn(int channel,int Type, String Url, String Ver, String Md5, int Length) {
		GetUpgradeInfoRequest getUpgradeInfoRequest = new GetUpgradeInfoRequest(channel, deviceID,Type,Url, Ver,Md5,Length);
		PlatformApiTask task = new PlatformApiTask(getUpgradeInfoRequest, TIME_OUT);
		return task.excuteDev();
	}

	@Override
	public boolean getUpgradeStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4374);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setSmdAlarm(int channel, int smdAlarm, int sen, List<DetectionArea> area) {
		SetSmdAlarmRequest setSmdAlarmRequest = new SetSmdAlarmRequest(channel, deviceID, smdAlarm, sen, area);
		PlatformApiTask task = new PlatformApiTask(setSmdAlarmRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSmdAlarm(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2354);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSmdObjAlarm(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2358);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setSmdObjAlarm(int channel, int smdAlarm) {
		SetSmdObjAlarmRequest setSmdObjAlarmRequest = new SetSmdObjAlarmRequest(channel, deviceID, smdAlarm);
		PlatformApiTask task = new PlatformApiTask(setSmdObjAlarmRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getHumanTracking(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 2360);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setHumanTracking(int channel, int hSwitch) {
		SetHumanTrackingRequest setHumanTrackingRequest = new SetHumanTrackingRequest(channel, deviceID, hSwitch);
		PlatformApiTask task = new PlatformApiTask(setHumanTrackingRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setPushAlarmInterval(int channel, int interval) {
		SetPushAlarmIntervalRequest setPushAlarmIntervalRequest = new SetPushAlarmIntervalRequest(channel, deviceID, interval);
		PlatformApiTask task = new PlatformApiTask(setPushAlarmIntervalRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getPushAlarmInterval(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 5378);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setAutoUpgrade(int channel, int enable) {
		SetAutoUpgradeRequest setAutoUpgradeRequest = new SetAutoUpgradeRequest(deviceID, channel, enable);
		PlatformApiTask task = new PlatformApiTask(setAutoUpgradeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getAutoUpgrade(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4380);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean keepAlive(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4376);
		// channel 9 when transportProtocol is 1, otherwise 10
		PlatformApiTask task = new PlatformApiTask(3, ulifeDevRequest, 3000, ConfigManager.transportProtocol == 1 ? 9 : 10, 0);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public KeepAliveResult keepAliveSyn(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4376);
		PlatformApiTask task = new PlatformApiTask(3, ulifeDevRequest, 3000, ConfigManager.transportProtocol == 1 ? 9 : 10, 0);
		return (KeepAliveResult) task.excuteDev();
	}

	@Override
	public boolean getSubCameraStatus(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4418);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getStationBellsParam(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4126);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getDoorbellBellsParam(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4382);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getSpeakerVolume(int channel) {
		UlifeDevRequest ulifeDevRequest = new UlifeDevRequest(deviceID, channel, 4384);
		PlatformApiTask task = new PlatformApiTask(ulifeDevRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setSpeakerVolume(int channel, int volume) {
		SetSpeakerVolumeRequest setSpeakerVolumeRequest = new SetSpeakerVolumeRequest(deviceID, channel, volume);
		PlatformApiTask task = new PlatformApiTask(setSpeakerVolumeRequest, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setPushMessagesParams(int channel, int Timestamps, int MoveSwitch, int VoiceSwitch, int CrySwitch,
										 int HumanSwitch, int TemperatureSwitch, int PirSwitch) {
		SetPushMessagesParamsRequest request = new SetPushMessagesParamsRequest(deviceID, channel, Timestamps, MoveSwitch, VoiceSwitch,
				CrySwitch, HumanSwitch, TemperatureSwitch, PirSwitch);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getPushMessagesParams(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4390);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	@Deprecated
	public boolean getDeviceLogParam(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4402);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setDeviceLogParam(int channel, int Level, int Immediately) {
		SetDeviceLogParamRequest request = new SetDeviceLogParamRequest(deviceID, channel, Level, Immediately);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;}

	@Override
	public boolean getRecordStatus(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4405);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setRecordStatus(int channel, List<Integer> status) {
		SetRecordStatusRequest request = new SetRecordStatusRequest(deviceID, channel, status);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getRecordHourList(int channel, int part, String dayStr) {
		GetRecordHourListRequest request = new GetRecordHourListRequest(channel, deviceID, part, dayStr);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean getLampInfo(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4864);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampDeviceSwitch(int channel, int deviceswitch) {
		SetLampDeviceSwitchRequest request = new SetLampDeviceSwitchRequest(channel,deviceID,deviceswitch);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampLightSwitch(int channel, int lightswitch) {
		SetLampLightSwitchRequest request = new SetLampLightSwitchRequest(channel,deviceID,lightswitch);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampTimerMode(int channel, int timerMode) {
		SetLampTimerModeRequest request = new SetLampTimerModeRequest(channel,deviceID,timerMode);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampCleanMode(int channel, int cleanMode) {
		SetLampCleanModeRequest request = new SetLampCleanModeRequest(channel,deviceID,cleanMode);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampAutoMode(int channel, int autoMode) {
		SetLampAutoModeRequest request = new SetLampAutoModeRequest(channel,deviceID,autoMode);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setLampSpeed(int channel, int speed) {
		SetLampSpeedRequest request = new SetLampSpeedRequest(channel,deviceID,speed);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setNightLampComb(int channel, int Effect, NightEditCombRequest.audio audio, NightEditCombRequest.light light) {
		NightEditCombRequest request = new NightEditCombRequest(deviceID, Effect, audio,light);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setNightLampComb(int channel, int Effect, NightEditCombRequest.audio audio, NightEditCombRequest.light light, List<NightEditCombRequest.play> palylist) {
		NightEditCombRequest request = new NightEditCombRequest(deviceID, Effect, audio,light,palylist);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setNightEffect(int channel, int Effect, param param) {
		NightCommonEffectRequest request = new NightCommonEffectRequest(deviceID, Effect, param);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean setNightWorkMode(int channel, int Effect) {
		NightWorkModeRequest request = new NightWorkModeRequest(deviceID, Effect);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aVConnectCall(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4948);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return true;
	}

	@Override
	public boolean aVDisConnectCall(int channel) {
		UlifeDevRequest request = new UlifeDevRequest(deviceID, channel, 4950);
		PlatformApiTask task = new PlatformApiTask(request, TIME_OUT);
		submitt(task.setOnRecvCallback(this));
		return false;
	}

	@Override
	public boolean getFileForDay(int channel, int fileType, String dayTime) {
		return true;
	}

	@Override
	public boolean localStorageLeave(int channel) {
		return true;
	}

	@Override
	public boolean setPirDetect(int channle, int pirSwitch) {
		return false;
	}
}
