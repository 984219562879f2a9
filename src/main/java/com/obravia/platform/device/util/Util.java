package com.obravia.platform.device.util;

/**
 * Small conversions for request fields.
 */
public final class Util {

	private Util() {
	}

	/**
	 * Packs a flag array into an int: bit i is set when flags[i] is true, so {true, false, true}
	 * gives 5. Flags past index 31 do not fit and are ignored; null gives 0.
	 */
	public static int parserBooleanArray2IntEnable(boolean[] flags) {
		int bits = 0;
		if (flags == null) {
			return bits;
		}
		for (int i = 0; i < flags.length && i < 32; i++) {
			if (flags[i]) {
				bits |= 1 << i;
			}
		}
		return bits;
	}

	/** The reverse of parserBooleanArray2IntEnable for count flags. */
	public static boolean[] parserInt2BooleanArray(int bits, int count) {
		boolean[] flags = new boolean[count];
		for (int i = 0; i < count && i < 32; i++) {
			flags[i] = (bits & (1 << i)) != 0;
		}
		return flags;
	}
}
