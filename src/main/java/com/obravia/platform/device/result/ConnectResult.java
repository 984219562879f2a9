package com.obravia.platform.device.result;

/**
 * The state of the connection to a device (connect): connectStatus 0 means connected, 1 that the
 * connection failed or was lost, 11 that the platform reports the device offline.
 */
public class ConnectResult extends DevResult {

	private int connectStatus;
	private int connType;

	public ConnectResult(int channel, int connectStatus, int responseCode, int connType, String jsonStr) {
		super(channel, DevCmd.connect, 0, responseCode, jsonStr);
		this.connectStatus = connectStatus;
		this.connType = connType;
	}

	public int getConnectStatus() {
		return connectStatus;
	}

	public int getConnType() {
		return connType;
	}
}
