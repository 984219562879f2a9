package com.obravia.platform.device.domain;

import java.util.List;

/**
 * Motion detection settings of a device (GetMotionDetectResult).
 */
public class MotionDetectInfo {

	public int detectSwitch;
	public int level;
	/** the 16 cells of the detection grid */
	public boolean[] selectedStatus;
	public List<Integer> unEnable;
	public int unWidth;
	public int unHeight;
	public int rectX;
	public int rectY;
	/** time periods as TimePeriod.formatTimePeriod writes them */
	public List<String> customTimePeriod;
}
