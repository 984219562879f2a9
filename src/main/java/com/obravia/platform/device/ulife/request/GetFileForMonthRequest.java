/*
 * Builds a per-channel month query for a sub-device, with SubDeviceId sent as text and Part as the
 * caller's integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getFileForMonth command: SubDeviceId, Part.
 */
public class GetFileForMonthRequest extends UlifeDevRequest {

	public GetFileForMonthRequest(String deviceId, int channel, String subDeviceId, int part) {
		super(DevCmd.getFileForMonth, deviceId, channel);
		put("SubDeviceId", subDeviceId);
		put("Part", part);
	}
}
