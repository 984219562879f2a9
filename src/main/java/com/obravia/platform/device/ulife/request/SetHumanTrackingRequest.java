/*
 * Builds a setHumanTracking request; this constructor takes the channel before the device id, the
 * reverse of SetSpeakerVolumeRequest, so argument order matters.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setHumanTracking command: TrackingSwitch.
 */
public class SetHumanTrackingRequest extends UlifeDevRequest {

	public SetHumanTrackingRequest(int channel, String deviceId, int trackingSwitch) {
		super(DevCmd.setHumanTracking, deviceId, channel);
		put("TrackingSwitch", trackingSwitch);
	}
}
