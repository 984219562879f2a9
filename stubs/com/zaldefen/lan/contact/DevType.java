package com.zaldefen.lan.contact;

/**
 * Stand-in for the LAN SDK's device kinds (com.zaldefen.lan, a native library's Java side): which
 * devices a LAN search asks to answer. ALL asks every device.
 */
public enum DevType {
	ALL,
	IPC,
	NVR
}
