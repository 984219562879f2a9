package android.goscam.smartconn;

import android.content.Context;

import com.obravia.platform.sim.Simulation;

/**
 * Stand-in for the maker's smart-config library (android.goscam.smartconn): sends the Wi-Fi of a
 * SmartConfig to a camera that is waiting to be configured (by broadcast or by sound, the module
 * select names) and listens for the camera's answer once it joined. The cameras are the simulated
 * ones (com.obravia.platform.sim.Simulation.DEVICES): the one whose id the config or start names
 * takes the Wi-Fi when a network name is given, becomes reachable (online) and answers with its IP
 * and bind flag (1 while it has an owner); when no such camera answers within the time given,
 * onSmartConnectionTimeout follows. The callbacks run on the sender's own thread.
 */
public class SmartConnection {

	/** Hears the camera that joined, or the end of the wait. */
	public interface SmartConnectionCallback {
		void onSmartConnectionMatched(String uid, String ip, boolean success, long costInMillsec, int ybind);

		void onSmartConnectionTimeout(String uid);
	}

	/** how long a camera takes to take the Wi-Fi and answer, in ms */
	private static final long JOIN_TIME = 1000;
	private static final long STEP = 100;

	private final int mModule;
	private SmartConfig mConfig;
	private Thread mSender;

	private SmartConnection(int module) {
		mModule = module;
	}

	/** The connection of a smart-config module (the way the Wi-Fi reaches the camera). */
	public static SmartConnection select(int module) {
		return new SmartConnection(module);
	}

	/** The config set with config(), null before. */
	public synchronized SmartConfig getConfig() {
		return mConfig;
	}

	public synchronized void config(SmartConfig config) {
		mConfig = config;
	}

	/**
	 * Starts sending the Wi-Fi to the camera devUid (the config's matchUid when devUid is empty)
	 * for timeout seconds; the callback hears the result.
	 */
	public synchronized void start(Context context, String devUid, int timeout, SmartConnectionCallback callback) {
		stop();
		final SmartConfig config = mConfig;
		final String uid = devUid != null && devUid.length() > 0 ? devUid : (config == null ? null : config.matchUid);
		final long waitMs = timeout < 1000 ? timeout * 1000L : timeout;
		final SmartConnectionCallback target = callback;
		mSender = new Thread(new Runnable() {
			@Override
			public void run() {
				long begin = System.currentTimeMillis();
				Simulation.start();
				Simulation.SimDevice device = uid == null ? null : Simulation.DEVICES.get(uid);
				boolean joins = device != null && config != null && config.ssid != null && config.ssid.length() > 0;
				long answerAt = joins ? Math.min(JOIN_TIME, waitMs) : waitMs;
				while (System.currentTimeMillis() - begin < answerAt) {
					try {
						Thread.sleep(STEP);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (Thread.currentThread().isInterrupted() || target == null) {
					return;
				}
				if (joins) {
					device.online = true;
					target.onSmartConnectionMatched(uid, device.info.optString("Ip"), true,
							System.currentTimeMillis() - begin, device.owner != null ? 1 : 0);
				} else {
					target.onSmartConnectionTimeout(uid);
				}
			}
		}, "SmartConnection-" + mModule);
		mSender.setDaemon(true);
		mSender.start();
	}

	/** Stops sending; no callback follows. */
	public synchronized void stop() {
		if (mSender != null) {
			mSender.interrupt();
			mSender = null;
		}
	}

	public synchronized void release() {
		stop();
		mConfig = null;
	}
}
