package com.obravia.platform.device.contact;

/**
 * Modes of the motion detection request (SetMotionDetectRequest "Mode").
 */
public final class MotionDetectMode {

	public static final int AUTO = 0;

	private MotionDetectMode() {
	}
}
