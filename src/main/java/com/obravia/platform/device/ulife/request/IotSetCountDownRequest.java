/*
 * Builds a command for one IoT output, without a device channel, that carries Timer and Valve, the
 * keys that IotGetCountdownResult and IotGetStateResult read back.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The iotSetCountDown command: IotChannel, Timer, Valve.
 */
public class IotSetCountDownRequest extends UlifeDevRequest {

	public IotSetCountDownRequest(String deviceId, int iotChannel, int timer, int valve) {
		super(DevCmd.iotSetCountDown, deviceId);
		put("IotChannel", iotChannel);
		put("Timer", timer);
		put("Valve", valve);
	}
}
