/*
 * Builds a setStationBells request holding one integer StationBells value, with no channel passed
 * to the superclass.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The setStationBells command: StationBells.
 */
public class SetStationBellsRequest extends UlifeDevRequest {

	public SetStationBellsRequest(String deviceId, int stationBells) {
		super(DevCmd.setStationBells, deviceId);
		put("StationBells", stationBells);
	}
}
