/*
 * Builds a ptz request in one of two forms: the PtzCmd code alone, or the code plus X and Y
 * values.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The ptz command: PtzCmd, X, Y.
 */
public class PtzRequest extends UlifeDevRequest {

	public PtzRequest(String deviceId, int ptz) {
		super(DevCmd.ptz, deviceId);
		put("PtzCmd", ptz);
	}

	/**
	 * Only this form sets X and Y; the shorter constructor leaves both keys out.
	 */
	public PtzRequest(String deviceId, int ptz, int x, int y) {
		super(DevCmd.ptz, deviceId);
		put("PtzCmd", ptz);
		put("X", x);
		put("Y", y);
	}
}
