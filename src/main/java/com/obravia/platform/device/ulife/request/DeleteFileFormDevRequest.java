/*
 * Builds a device-wide delete command, with no channel, whose FileList holds the caller's list of
 * file names.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The deleteFileFromDev command: FileList.
 */
public class DeleteFileFormDevRequest extends UlifeDevRequest {

	public DeleteFileFormDevRequest(String deviceId, List<String> fileNames) {
		super(DevCmd.deleteFileFromDev, deviceId);
		put("FileList", fileNames);
	}
}
