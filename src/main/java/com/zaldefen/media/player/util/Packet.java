package com.zaldefen.media.player.util;

/**
 * Reads little-endian numbers out of a byte array, as the stream frame headers carry them.
 */
public class Packet {

	public static int byteArrayToInt_Little(byte[] b, int offset) {
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16
				| (b[offset + 3] & 0xff) << 24;
	}

	public static short byteArrayToShort_Little(byte[] b, int offset) {
		return (short) ((b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8);
	}
}
