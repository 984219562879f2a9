package android.goscam.net;

import android.content.Context;

import com.obravia.platform.sim.Simulation;

/**
 * Stand-in for the native LAN scan library (libzaldefen-lanscan): the JNI holder of the broadcast
 * search that waits for a camera to show up on the local network after it was given the Wi-Fi.
 * The cameras are the simulated ones (com.obravia.platform.sim.Simulation.DEVICES): startScan
 * looks every SCAN_INTERVAL ms for the camera of the id it is given among those that are on the
 * network (online) and reports it with its IP and bind flag (1 while it has an owner); when it has
 * not shown up within the time given, onLanScanTimeOut follows. The listener runs on the scan's
 * own thread.
 *
 * checkValidApp is the library's licence check. This stand-in is no licensed build, so it always
 * answers "not valid" (false); there is no way to make it answer otherwise.
 */
public final class LanScan {

	/** Hears the camera found, or the end of the search. */
	public interface OnLanScanListener {
		/** matched: the camera is the one searched for (targetId); devId, ip, bindFlag as it answered */
		void onLanScanMatched(boolean matched, String targetId, String devId, String ip, int bindFlag);

		void onLanScanTimeOut();
	}

	private static final long SCAN_INTERVAL = 500;

	private static LanScan instance;

	private Thread mScan;

	private LanScan() {
	}

	/** Licence check of the library: false, this build is not a valid licensed app. */
	public static boolean checkValidApp(Context context) {
		return false;
	}

	public static synchronized LanScan getInstance() {
		if (instance == null) {
			instance = new LanScan();
		}
		return instance;
	}

	/** Searches for the camera targetId for up to timeoutMs; a search running before ends. */
	public synchronized void startScan(final String targetId, final int timeoutMs, final OnLanScanListener listener) {
		stopScan();
		mScan = new Thread(new Runnable() {
			@Override
			public void run() {
				long end = System.currentTimeMillis() + Math.max(0, timeoutMs);
				Simulation.start();
				while (true) {
					Simulation.SimDevice device = targetId == null ? null : Simulation.DEVICES.get(targetId);
					if (device != null && device.online) {
						if (listener != null) {
							listener.onLanScanMatched(true, targetId, device.id(), device.info.optString("Ip"),
									device.owner != null ? 1 : 0);
						}
						return;
					}
					if (System.currentTimeMillis() >= end) {
						break;
					}
					try {
						Thread.sleep(SCAN_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (listener != null && !Thread.currentThread().isInterrupted()) {
					listener.onLanScanTimeOut();
				}
			}
		}, "LanScan");
		mScan.setDaemon(true);
		mScan.start();
	}

	/** Ends the search; its listener hears nothing more. */
	public synchronized void stopScan() {
		if (mScan != null) {
			mScan.interrupt();
			mScan = null;
		}
	}

	/** Ends the search session. */
	public void release() {
		stopScan();
	}
}
