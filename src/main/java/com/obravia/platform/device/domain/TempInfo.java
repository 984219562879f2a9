package com.obravia.platform.device.domain;

/**
 * Temperature reading and alarm settings of a device (GetTempResult). The limits are kept in
 * both units; tempType 0 shows Celsius, 1 Fahrenheit.
 */
public class TempInfo {

	public int alarmSwitch;
	public int tempType;
	public double currTemp;
	public int maxTempValC;
	public int maxTempValF;
	public int minTempValC;
	public int minTempValF;
	public int topAlarmValue;
	public int bottomAlarmValue;
}
