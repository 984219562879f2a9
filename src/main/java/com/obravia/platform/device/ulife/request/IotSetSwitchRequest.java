/*
 * Builds a command without a device channel that sets one output's Valve, the same key
 * IotGetStateResult reads into SwitchState.status.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotSetSwitch command: IotChannel, Valve.
 */
public class IotSetSwitchRequest extends UlifeDevRequest {

	public IotSetSwitchRequest(String deviceId, int iotChannel, int valve) {
		super(DevCmd.iotSetSwitch, deviceId);
		put("IotChannel", iotChannel);
		put("Valve", valve);
	}
}
