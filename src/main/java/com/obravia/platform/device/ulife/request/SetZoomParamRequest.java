package com.obravia.platform.device.ulife.request;

/**
 * The setZoomParam command: Zoom. DevCmd names no such command, so no listener is told of its
 * reply.
 */
public class SetZoomParamRequest extends UlifeDevRequest {

	public SetZoomParamRequest(String deviceId, int zoom) {
		super("setZoomParam", deviceId);
		put("Zoom", zoom);
	}
}
