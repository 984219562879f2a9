package com.obravia.platform.device.domain;

import java.util.List;

/**
 * One timer of an IoT switch output (IotGetTimeingResult).
 */
public class TimingInfo {

	/** the time of day it fires, as the timer request carries it */
	public int time;
	/** the week days it runs on */
	public List<Integer> executionRule;
	/** the output state it switches to */
	public int deviceSwitch;
}
