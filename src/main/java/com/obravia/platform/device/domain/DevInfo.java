package com.obravia.platform.device.domain;

/**
 * What a device reports about itself (GetDevInfoResult).
 */
public class DevInfo {

	public String devType;
	public String softwareVer;
	public String hardwareVer;
	public String gatewayVer;
	public String wifiSSID;
	/** the power line frequency setting (SetDevNtscPal) */
	public int HZ;
	/** 0 with a usable SD card, -1 without one, -2 with an unformatted one */
	public int sdStatus;
	/** SD card space in MB */
	public int usedSize;
	public int freeSize;
}
