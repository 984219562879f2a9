/*
 * Builds a device-wide command, with no channel, that pairs a numeric face id with a name text and
 * the integer BackFlag.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The aiSetFaceBack command: FaceId, Name, BackFlag.
 */
public class AiSetFaceBackRequest extends UlifeDevRequest {

	public AiSetFaceBackRequest(String deviceId, int faceId, String name, int backFlag) {
		super(DevCmd.aiSetFaceBack, deviceId);
		put("FaceId", faceId);
		put("Name", name);
		put("BackFlag", backFlag);
	}
}
