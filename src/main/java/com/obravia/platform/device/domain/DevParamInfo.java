package com.obravia.platform.device.domain;

/**
 * The switches and settings a device reports in one reply (GetDevParamInfoResult).
 */
public class DevParamInfo {

	public String batteryLevel;
	public int cameraSwitch;
	public int micSwitch;
	public int ledSwitch;
	public int recordSwitch;
	public int mirrorMode;
	public int pirDetectSwitch;
	public int doorbellLed;
}
