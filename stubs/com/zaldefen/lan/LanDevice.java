package com.zaldefen.lan;

/**
 * Stand-in for the LAN SDK's device record (com.zaldefen.lan, a native library's Java side): one
 * camera found on the local network, as the add-device and toolbox screens keep it, and the
 * connection to it (getConnection).
 */
public class LanDevice {

	/** Device id. */
	public String szDevID;
	/** IPv4 address on the local network. */
	public String szDeviceIP;
	public String szDeviceType;
	/** MAC address the device reports in its LAN answer. */
	public String szMac;
	/** Bind flag the device reports in its LAN answer: 1 while it is bound to an account, else 0. */
	public int ybindFlag;

	private LanConnection mConnection;

	/** The LAN connection to this device (made on first use, then kept). */
	public synchronized LanConnection getConnection() {
		if (mConnection == null) {
			mConnection = new LanConnection(szDeviceIP, LanConnection.DEFAULT_PORT, szDevID, "admin", "") {
				@Override
				public LanDevice getLanDevice() {
					return LanDevice.this;
				}
			};
		}
		return mConnection;
	}

	@Override
	public String toString() {
		return szDevID + "@" + szDeviceIP;
	}
}
