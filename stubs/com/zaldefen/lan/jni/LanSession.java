package com.zaldefen.lan.jni;

/**
 * Stand-in for the native LAN SDK session (libLanSDK): the JNI holder the app initialises once at
 * start. The stand-in keeps only the debug flag it is given.
 */
public final class LanSession {

	private static volatile boolean debug;

	private LanSession() {
	}

	/** Initialises the LAN SDK; debug turns its logging on. */
	public static void NativeInit(boolean isDebug) {
		debug = isDebug;
	}
}
