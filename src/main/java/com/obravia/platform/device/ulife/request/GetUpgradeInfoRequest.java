/*
 * Builds a per-channel firmware command; the version is sent under the key Ver, url, version and
 * md5 go as text, and type and length go as integers.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The getUpgradeInfo command: Type, Url, Ver, Md5, Length.
 */
public class GetUpgradeInfoRequest extends UlifeDevRequest {

	public GetUpgradeInfoRequest(int channel, String deviceId, int type, String url, String version, String md5, int length) {
		super(DevCmd.getUpgradeInfo, deviceId, channel);
		put("Type", type);
		put("Url", url);
		put("Ver", version);
		put("Md5", md5);
		put("Length", length);
	}
}
