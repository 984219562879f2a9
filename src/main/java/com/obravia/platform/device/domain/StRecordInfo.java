package com.obravia.platform.device.domain;

/**
 * One recording or alarm on the SD card; the times are seconds since the epoch, as text.
 */
public class StRecordInfo {

	public String startTimeStamp;
	public String endTimeStamp;
	/** 0 for a plain recording */
	public int alarmType;
}
