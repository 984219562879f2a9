package android.goscam.smartconn;

/**
 * Stand-in for the settings of the maker's smart-config library (android.goscam.smartconn): the
 * Wi-Fi a camera is to join, the account and the camera id it is meant for, and the phone's
 * network data. build() checks the fields and makes null ones empty.
 */
public class SmartConfig {

	public String usr;
	/** id of the camera that is to take the Wi-Fi */
	public String matchUid;
	public String ssid;
	public String pwd;
	public String bssid;
	public String phoneMac;
	/** the phone's IPv4 address, as WifiInfo.getIpAddress gives it */
	public int localIp;

	public SmartConfig() {
	}

	public void build() {
		usr = usr == null ? "" : usr;
		matchUid = matchUid == null ? "" : matchUid;
		ssid = ssid == null ? "" : ssid;
		pwd = pwd == null ? "" : pwd;
		bssid = bssid == null ? "" : bssid;
		phoneMac = phoneMac == null ? "" : phoneMac;
	}
}
