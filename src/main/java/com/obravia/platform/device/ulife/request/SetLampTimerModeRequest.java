/*
 * Builds a setLampTimerMode request for one channel, given first, and stores the timer mode
 * integer under TimerMode unchanged.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setLampTimerMode command: TimerMode.
 */
public class SetLampTimerModeRequest extends UlifeDevRequest {

	public SetLampTimerModeRequest(int channel, String deviceId, int timerMode) {
		super(DevCmd.setLampTimerMode, deviceId, channel);
		put("TimerMode", timerMode);
	}
}
