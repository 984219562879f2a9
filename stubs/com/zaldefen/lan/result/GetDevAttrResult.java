package com.zaldefen.lan.result;

/**
 * Stand-in for the LAN SDK's answer to getDevAttr (com.zaldefen.lan, a native library's Java
 * side): the device's id and type; null attributes when the device did not answer.
 */
public class GetDevAttrResult extends BaseResult {

	/** What a device says about itself. */
	public static class DeviceAttr {
		public String devId;
		public String devType;
		public String mac;
	}

	private final DeviceAttr mDeviceAttr;

	public GetDevAttrResult(int responseCode, DeviceAttr deviceAttr) {
		super(LanCmd.getDevAttr, responseCode);
		mDeviceAttr = deviceAttr;
	}

	public DeviceAttr getDeviceAttr() {
		return mDeviceAttr;
	}
}
