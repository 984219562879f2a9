/*
 * Builds one setTempHumWbgt request carrying TempInfo, HumInfo and WbgtInfo objects at once; none
 * is checked for null, so each is handed to put exactly as passed.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setTempHumWbgt command: TempInfo, HumInfo, WbgtInfo.
 */
public class SetTempHumWbgtRequest extends UlifeDevRequest {

	public SetTempHumWbgtRequest(String deviceId, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
		super(DevCmd.setTempHumWbgt, deviceId);
		put("TempInfo", tempInfo);
		put("HumInfo", humInfo);
		put("WbgtInfo", wbgtInfo);
	}
}
