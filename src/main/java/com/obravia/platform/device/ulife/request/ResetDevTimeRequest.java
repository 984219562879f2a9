package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The resetDevTime command: TimeStamp (ms since the epoch) and the fields of the time info, so
 * that GetTimeInfo reads them back under the same names.
 */
public class ResetDevTimeRequest extends UlifeDevRequest {

	public ResetDevTimeRequest(String deviceId, long timeStamp, DevTimeInfo timeInfo) {
		super(DevCmd.resetDevTime, deviceId);
		put("TimeStamp", timeStamp);
		if (timeInfo != null) {
			put("TimeZone", timeInfo.TimeZone);
		}
	}
}
