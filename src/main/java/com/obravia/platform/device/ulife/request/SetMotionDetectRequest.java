/*
 * Builds a setMotionDetect request in one of two shapes that share DetectSwitch and Level: a mode
 * and region form with a TimePeriod list, or a form with an UnEnable list plus UnWidth, UnHeight,
 * RectX and RectY.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The setMotionDetect command: DetectSwitch, Level, Mode, RegionMode, Region, TimePeriod,
 * UnEnable, UnWidth, UnHeight, RectX, RectY.
 */
public class SetMotionDetectRequest extends UlifeDevRequest {

	/**
	 * This form never sets UnEnable, UnWidth, UnHeight, RectX or RectY.
	 */
	public SetMotionDetectRequest(String deviceId, int detectSwitch, int level, int mode, int regionMode, int region, List<String> timePeriods) {
		super(DevCmd.setMotionDetect, deviceId);
		put("DetectSwitch", detectSwitch);
		put("Level", level);
		put("Mode", mode);
		put("RegionMode", regionMode);
		put("Region", region);
		put("TimePeriod", timePeriods);
	}

	/**
	 * This form leaves Mode, RegionMode, Region and TimePeriod unset.
	 */
	public SetMotionDetectRequest(String deviceId, int detectSwitch, int level, List<Integer> unEnable, int unWidth, int unHeight, int rectX, int rectY) {
		super(DevCmd.setMotionDetect, deviceId);
		put("DetectSwitch", detectSwitch);
		put("Level", level);
		put("UnEnable", unEnable);
		put("UnWidth", unWidth);
		put("UnHeight", unHeight);
		put("RectX", rectX);
		put("RectY", rectY);
	}
}
