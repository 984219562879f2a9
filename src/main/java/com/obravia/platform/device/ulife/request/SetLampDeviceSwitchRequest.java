/*
 * Builds a setLampDeviceSwitch request; the deviceSwitch argument goes under LampDeviceSwitch,
 * while the channel, taken first, goes to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampDeviceSwitch command: LampDeviceSwitch.
 */
public class SetLampDeviceSwitchRequest extends UlifeDevRequest {

	public SetLampDeviceSwitchRequest(int channel, String deviceId, int deviceSwitch) {
		super(DevCmd.setLampDeviceSwitch, deviceId, channel);
		put("LampDeviceSwitch", deviceSwitch);
	}
}
