package com.zaldefen.lan.callback;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.result.BaseResult;

/**
 * Stand-in for the LAN SDK's connection listener (com.zaldefen.lan, a native library's Java side):
 * onEvent gets connection events, onEventResult the result of a request sent on the connection.
 */
public interface OnEventCallback {

	void onEvent(LanDevice lanDevice, int eventType, int eventParam, String eventMsg);

	void onEventResult(LanDevice lanDevice, BaseResult baseResult);
}
