package com.obravia.platform.device.inter;

import com.obravia.platform.device.result.DevResult;

/**
 * Receives every result of a connection it is added to (Connection.addOnEventCallbackListener).
 */
public interface OnDevEventCallback {

	void onDevEvent(String deviceId, DevResult devResult);
}
