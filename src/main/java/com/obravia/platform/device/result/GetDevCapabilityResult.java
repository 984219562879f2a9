/*
 * Reads the capability set name from a getDevCapability reply, and getCapabilityType returns it as
 * text.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The capability set of a device (getDevCapability): CapabilityType.
 */
public class GetDevCapabilityResult extends DevResult {

	private String capabilityType;

	public GetDevCapabilityResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// The null fallback keeps an absent CapabilityType apart from an empty one, so callers
		// must handle null.
		capabilityType = body.optString("CapabilityType", null);
	}

	public String getCapabilityType() {
		return capabilityType;
	}
}
