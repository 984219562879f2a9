package com.obravia.platform.device.contact;

/**
 * How a connection reaches its device.
 */
public enum ConnType {

	UNKNOW(0);

	private final int value;

	ConnType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
