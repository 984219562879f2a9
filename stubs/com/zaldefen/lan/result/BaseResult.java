package com.zaldefen.lan.result;

/**
 * Stand-in for the LAN SDK's request result (com.zaldefen.lan, a native library's Java side): the
 * request it answers and its response code (ResultCode.SUCCESS or a failure code).
 */
public class BaseResult {

	/** Requests a LAN connection sends. */
	public enum LanCmd {
		getDevAttr,
		setDeviceWifi
	}

	public static final class ResultCode {
		public static final int SUCCESS = 0;
		/** the device did not answer */
		public static final int FAILED = -1;

		private ResultCode() {
		}
	}

	private final LanCmd mCmd;
	private final int mResponseCode;

	public BaseResult(LanCmd cmd, int responseCode) {
		mCmd = cmd;
		mResponseCode = responseCode;
	}

	public LanCmd getCmd() {
		return mCmd;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
}
