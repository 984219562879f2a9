/*
 * Builds a device-wide command from seven caller values: SaveUrl, Name and Relation are sent as
 * text, and Age, FaceIdOut, Sex and IsStore as integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The aiStoreFaceImage command: SaveUrl, Name, Relation, Age, FaceIdOut, Sex, IsStore.
 */
public class AiStoreFaceImageRequest extends UlifeDevRequest {

	public AiStoreFaceImageRequest(String deviceId, String saveUrl, String name, String relation, int age, int faceIdOut, int sex, int isStore) {
		super(DevCmd.aiStoreFaceImage, deviceId);
		put("SaveUrl", saveUrl);
		put("Name", name);
		put("Relation", relation);
		put("Age", age);
		put("FaceIdOut", faceIdOut);
		put("Sex", sex);
		put("IsStore", isStore);
	}
}
