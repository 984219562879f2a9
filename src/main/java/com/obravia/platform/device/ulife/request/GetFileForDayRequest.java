/*
 * Builds a device-wide file query for one day, with no channel; the day and start time are sent as
 * text, and the file type, page size and order as integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getFileForDay command: FileType, Day, PageSize, StartTime, Order.
 */
public class GetFileForDayRequest extends UlifeDevRequest {

	public GetFileForDayRequest(String deviceId, int fileType, String day, int pageSize, String startTime, int order) {
		super(DevCmd.getFileForDay, deviceId);
		put("FileType", fileType);
		put("Day", day);
		put("PageSize", pageSize);
		put("StartTime", startTime);
		put("Order", order);
	}
}
