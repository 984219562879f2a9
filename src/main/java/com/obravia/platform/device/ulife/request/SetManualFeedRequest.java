/*
 * Builds a setManualFeed request with one integer FeedCount, stored as given, so zero or negative
 * counts are not rejected here.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setManualFeed command: FeedCount.
 */
public class SetManualFeedRequest extends UlifeDevRequest {

	public SetManualFeedRequest(String deviceId, int feedCount) {
		super(DevCmd.setManualFeed, deviceId);
		put("FeedCount", feedCount);
	}
}
