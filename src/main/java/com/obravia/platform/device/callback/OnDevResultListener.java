package com.obravia.platform.device.callback;

import com.obravia.platform.device.result.DevResult;

/**
 * Receives every result of a connection it is added to (Connection.addDevResultListener).
 */
public interface OnDevResultListener {

	void onDevResult(String deviceId, DevResult devResult);
}
