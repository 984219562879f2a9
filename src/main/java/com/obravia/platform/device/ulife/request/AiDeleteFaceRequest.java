/*
 * Builds a command for the whole device, with no channel, that carries the numeric face id.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The aiDeleteFace command: FaceId.
 */
public class AiDeleteFaceRequest extends UlifeDevRequest {

	public AiDeleteFaceRequest(String deviceId, int faceId) {
		super(DevCmd.aiDeleteFace, deviceId);
		put("FaceId", faceId);
	}
}
