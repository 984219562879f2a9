/*
 * Builds a device-wide command, with no channel, whose only parameter is the integer format type.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The formatDevSdCard command: FormatType.
 */
public class FormatDevSdCardRequest extends UlifeDevRequest {

	public FormatDevSdCardRequest(String deviceId, int formatType) {
		super(DevCmd.formatDevSdCard, deviceId);
		put("FormatType", formatType);
	}
}
