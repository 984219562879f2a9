/*
 * Builds a setFeedCalibration request whose only payload is the calibration integer, stored under
 * Calibration without any range or sign check.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setFeedCalibration command: Calibration.
 */
public class SetFeedCalibrationRequest extends UlifeDevRequest {

	public SetFeedCalibrationRequest(String deviceId, int calibration) {
		super(DevCmd.setFeedCalibration, deviceId);
		put("Calibration", calibration);
	}
}
