/*
 * Reads the number of the ring tone a device plays from a getDevRing reply, and getRingSrcNo
 * returns it.
 */
package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * The ring tone a device plays (getDevRing): RingSource.
 */
public class GetDevRingResult extends DevResult {

	private int ringSrcNo;

	public GetDevRingResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		// An absent RingSource reads as tone number 0.
		ringSrcNo = body.optInt("RingSource");
	}

	public int getRingSrcNo() {
		return ringSrcNo;
	}
}
