package com.obravia.platform.device.domain;

/**
 * What a doorbell (sub-device) reports about itself and its settings (GetSubDeviceInfoResult).
 */
public class SubDeviceInfo {

	public String type;
	public String softwareVersion;
	public String batteryLevel;
	public int doorbellLed;
	public int doorbellRemoveAlarm;
	public int doorbellLowpower;
	public int doorbellBandwidth;
	public int doorbellPir;
	public int doorbellPirSensitivity;
	public int doorbellPirRecreduration;
}
