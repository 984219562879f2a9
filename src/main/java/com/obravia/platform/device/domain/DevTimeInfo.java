package com.obravia.platform.device.domain;

/**
 * Time settings of a device (GetTimeInfoResult, ResetDevTimeRequest).
 */
public class DevTimeInfo {

	public int TimeZone;

	@Override
	public String toString() {
		return "DevTimeInfo [TimeZone=" + TimeZone + "]";
	}
}
