package com.obravia.platform.device.domain;

/**
 * One Wi-Fi network a device sees (GetDevWifiListResult).
 */
public class DevWifiInfo {

	public String SSID;
	public int signal;
}
