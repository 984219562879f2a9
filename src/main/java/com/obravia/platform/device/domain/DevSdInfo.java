package com.obravia.platform.device.domain;

/**
 * SD card space of a device, in MB.
 */
public class DevSdInfo {

	public int usedSize;
	public int freeSize;
}
