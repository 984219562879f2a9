/*
 * Builds a timer command without a device channel; Delay, Valve and TimerDays use the keys
 * IotGetTimeingResult reads back into a TimingInfo, and TimerIndex is the key IotDelTimeingRequest
 * also sends.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The iotSetTimeing command: IotChannel, TimerIndex, Valve, Delay, TimerDays.
 */
public class IotSetTimeingRequest extends UlifeDevRequest {

	public IotSetTimeingRequest(String deviceId, int iotChannel, int timerIndex, int valve, int delay, List<Integer> timerDays) {
		super(DevCmd.iotSetTimeing, deviceId);
		put("IotChannel", iotChannel);
		put("TimerIndex", timerIndex);
		put("Valve", valve);
		put("Delay", delay);
		put("TimerDays", timerDays);
	}
}
