/*
 * Builds a setDeductWeight request; the deduct weight integer is stored as given, with no unit
 * conversion or bounds check.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setDeductWeight command: DeductWeight.
 */
public class SetDeductWeightRequest extends UlifeDevRequest {

	public SetDeductWeightRequest(String deviceId, int deductWeight) {
		super(DevCmd.setDeductWeight, deviceId);
		put("DeductWeight", deductWeight);
	}
}
