/*
 * Builds the SetVideoModeRequest message, whose Body holds DeviceId and VideoMode as the int
 * given.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setVideoMode command: VideoMode.
 */
public class SetVideoModeRequest extends UlifeDevRequest {

	public SetVideoModeRequest(String deviceId, int videoMode) {
		super(DevCmd.setVideoMode, deviceId);
		put("VideoMode", videoMode);
	}
}
