/*
 * Holds the outcome of one device command: the channel, the command, an event type, a response
 * code and the raw JSON reply. The constructor stores these values, creates a Gson instance and
 * then calls the protected parserJson hook. The hook is empty here, so the JSON is kept only as
 * text unless a subclass overrides it to read the reply into its own fields. The device id is not
 * a constructor argument and is attached afterwards through setDeviceId.
 */
package com.obravia.platform.device.result;

import com.google.gson.Gson;

/**        
 *  命令返回结果
 */
public class DevResult {
	
	/**
	 * Each constant names one command a result can belong to. The constant names are used exactly
	 * as written (getStreamQuailty next to setStreamQuality, for instance), and toString prints
	 * the chosen constant's name.
	 */
	public static enum DevCmd {
		
		connect,					closeConnect,				release,				startVideo,
		startNvrVideo,				stopVideo,					stopNvrVideo,			startAudio,
		stopAudio,					startTalk,					sendSpeakFile,			sendTalkData,
		sendTalkAvData,				stopTalk,					startRecPlay,			getStreamQuailty,
		setStreamQuality,			ptz,						getDevCapability,		getDevTemperature,
		setDevTemperature,			modifyStreamPsw,			setStreamPsw,			getStreamPsw,
		setClientType,				upload,						download,				cancelDownloadFile,
		getFileForMonth,			getFileForDay,				deleteFileFromDev,		getDevParamInfo,
		setDevRecord,				setVideoMode,				getTimeInfo,			resetDevTime,
		setWifiInfo,				getWifiInfo,				getDevSdInfo,			formatDevSdCard,
		getMotionDetect,			setMotionDetect,			getPirDetect,			setPirDetect,
		getAudioDetect,				setAudioDetect,				setUpdate,				cancelUpdate,	
		getDevSwitch,				getAlarm,					getDevInfo,				setLightSwitch,
		startDevRing,				stopDevRing,				getDevRing,				setDevRing,
		getLightTime,				setLightTime,				devReset,				getLightState,
		setDevSwitch,				setDevMicSwitch,			setDevLedSwitch,		setDevNightSwitch,		
		getDevNightSwitch,			setDevNtscPal,				getDevWifiList,			setLightTimeInfo,
		getLightTimeInfo,			createDevChn,				getDevChnNum,			createRecPlayChn,
		closeRecPlayChn,			recStreamCtrl,				getNvrRecFile,			getDevRecordDuration,
		setDevRecordDuration,		getBatteryLevel,			getNetlinkSignal,		checkDoorCamStatus,
		setHumidity,				getHumidity,				setDevWbgt,				getDevWbgt, 
		getTempHumWbgt,				setTempHumWbgt,				getAllRecordList,		getAllAlarmList,
		getRefreshRecordList, 		getRefreshAlarmRecordList, 	setLocalStoreCfg,		setLocalStoreStop, 
		getRefreshOldestTime, 		setManualFeed, 				getManualFeed, 			getFeedRemain, 
		setAutoFeedPlan,			getAutoFeedPlan,			setBowlSetting,			getBowlSetting, 
		setDeductWeight,            setFeedCalibration,			setBowlSwitch,			addNewIotSensor, 
		deleteIotSensor,			setIotSensorState, 			getIotSensorState,		setPrepareNewIotSensor, 
		setCheckNewIotSensor, 		pairIotStrobeSiren, 		stopIotStrobeSiren, 	setIotStrobeSirenState, 
		getIotStrobeSirenState,		stopIotSensorAlarm, 		setTlightSwitch, 		getTlightSwitch, 
		getTlightStatus, 			setVoiceOperatedSwitch, 	getVoiceOperatedSwitch,	setTlightTime,
		getTlightTime, 				setProjectionLight, 		iotGetState, 			iotSetSwitch, 
		iotSetTimeing,				iotGetTimeing,				iotSetCountDown,		iotGetTimeingTotal, 
		iotGetCountdown, 			iotSetReset, 				iotDelTimeing, 			iotValidTimeing, 
		iotDelCountdown,			setDeleteAllSensor,			getStreamBitRateLevel, 	setStreamBitRateLevel, 
		getCameraSigno, 			getSubCameraStatus,			setCryAlarmInfo,		getCryAlarmInfo,
		setStillCamTime,			getStillCamTime, 			setSnapDistance,		getSnapDistance,
		setSoundLightAlarm, 		getSoundLightAlarm,			getSoundLightAlarmManual, setChannelPirdetect,
		getChannelPirdetect, 		setDoorbellRingRemind, 		setDoorbellLedRemind,	getSubDeviceInfo,
		setGatewayVolume, 			getGatewayVolume, 			deleteDeviceRecordFileByTime, addSubDeviceSuccessfulMsg,
		deleteSubDeviceSuccessfulMsg, setStationBells,			setDoorbellLed,			setDoorbellDells,
		setDoorbellVolume, 			setDoorbellRemoveAlarm,		setDoorbellLowPower,	setDoorbellPir,
		setDoorbellPirSensitivity,	setDoorbellPirRecderuration, setDoorbellPirRecblank, setDoorbellBandwidth,
		getUpgradeInfo,				getUpgradeStatus, 			getSmdAlarm,			setSmdAlarm,
		getSmdObjAlarm,				setSmdObjAlarm,				getHumanTracking, 		setHumanTracking, 
		aiSetFaceBack,				aiStoreFaceImage, 			aiGetRelationList,		aiGetEveryBody, 
		aiDeleteFace, 				setPushAlarmInterval,		getPushAlarmInterval, 	getRecDayList,
		getRecDayEventList,			getRecDayEventRefresh,		playRecordCtl, 			openRecJpeg,
		closeRecJpeg,				getRecJpeg,					setAutoUpgrade,			getAutoUpgrade,
		setSpeakerVolume,			getSpeakerVolume,			getStationBellsParam, 	getDoorbellBellsParam,
		setPushMessagesParams,		getPushMessagesParams,		getDeviceLogParam,		setDeviceLogParam,
		getStorageStatus,			setRecordStatus, getRecordStatus, getRecordHourList, getPtzPosition,
		keepAlive,                  localStorageLeave, getLampInfo, setLampDeviceSwitch, setLampLightSwitch, setLampTimerMode, setLampCleanMode, setLampAutoMode, setLampSpeed,
		getZoomParam, getPtzAutoCheck, setNightEffect, setNightWorkMode, avConnectResult, avDisConnectResult
	}
	
	/**
	 * Fields are assigned before parserJson runs, so an overriding parser can already read
	 * channel, platCmd, responseCode, eventType and mJson. Because the hook is called from this
	 * constructor, it runs before any field initializers or constructor body of a subclass. Such a
	 * subclass must not rely on its own initialized fields inside parserJson.
	 */
	public DevResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		
		this.channel = channel;
		this.platCmd = platCmd;
		this.responseCode = responseCode;
		this.eventType = eventType;
		this.mJson = jsonStr;
		// A new Gson is created for each result and assigned before the parse hook, so an override
		// can use gson directly.
		this.gson = new Gson();
		
		// The same string is passed in and stored in mJson. A null jsonStr reaches the hook
		// unchanged, so any override has to handle it.
		parserJson(jsonStr);
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public DevCmd getDevCmd() {
		return platCmd;
	}

	public int getChannel() {
		return channel;
	}
	
	public int getEventType() {
		return eventType;
	}
	
	/**
	* DescriptionA: 		设置设备ID
	*******************************************************/
	public void setDeviceId(String deviceId) {
		// Stays null until a caller sets it after construction.
		this.deviceId = deviceId;
	}
	
	/**
	* DescriptionA: 		获取设备ID
	*******************************************************/
	public String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * Only platCmd, responseCode, mJson and eventType are printed. Channel and deviceId are left
	 * out.
	 */
	public String toString() {
		StringBuffer sBuff = new StringBuffer();
		sBuff.append("DevResult [");
		sBuff.append("platCmd=" + platCmd);
		sBuff.append(", responseCode=" + responseCode);
		sBuff.append(", mJson=" + mJson);
		sBuff.append(", eventType=" + eventType);
		sBuff.append("]");
		return sBuff.toString();
	}
	
	/**
	* DescriptionA: 		解析Json
	*******************************************************/
	protected void parserJson(String jsonStr) {
		
	}
	
	protected int channel;
	protected String deviceId;
	protected int eventType;
	protected int responseCode;
	protected DevCmd platCmd;
	/**
	 * Raw reply text as received, kept even when a subclass has parsed it.
	 */
	protected String mJson;
	protected Gson gson;
 
}
