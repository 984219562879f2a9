package com.zaldefen.lan;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.sim.Simulation;
import com.zaldefen.lan.callback.OnEventCallback;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the LAN SDK's device connection (com.zaldefen.lan, the Java side of a native
 * library): requests sent straight to a camera on the local network, and the broadcast search for
 * cameras. The cameras are the simulated ones (com.obravia.platform.sim.Simulation.DEVICES): a
 * search finds each of them with its Ip, Mac, DeviceId and DeviceType and a bind flag (1 while it
 * has an owner); a connection reaches the camera of its device id, or, without one, the first
 * camera (by id) at its IP address. A camera that is handed the Wi-Fi (setDeviceWifi) joins it and
 * becomes reachable (online).
 *
 * Asynchronous requests answer through the OnEventCallbacks, on the main thread when there is one.
 */
public class LanConnection {

	/** the port cameras answer LAN requests on */
	public static final int DEFAULT_PORT = 5552;

	private final String mIp;
	private final int mPort;
	private final String mDevId;
	private final String mUser;
	private final String mPassword;
	private final List<OnEventCallback> mCallbacks = new CopyOnWriteArrayList<OnEventCallback>();
	private final LanDevice mDevice = new LanDevice();

	public LanConnection(String ip, int port, String devId, String user, String password) {
		mIp = ip;
		mPort = port;
		mDevId = devId;
		mUser = user;
		mPassword = password;
		mDevice.szDeviceIP = ip;
		mDevice.szDevID = devId;
	}

	/** The device this connection talks to, as the callbacks name it. */
	public LanDevice getLanDevice() {
		return mDevice;
	}

	public void registerOnEventCallback(OnEventCallback callback) {
		if (callback != null && !mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}

	/** Asks the device for its id and type; a GetDevAttrResult follows. */
	public void getDevAttr() {
		run(new Runnable() {
			@Override
			public void run() {
				Simulation.SimDevice device = target();
				GetDevAttrResult.DeviceAttr attr = null;
				if (device != null) {
					attr = new GetDevAttrResult.DeviceAttr();
					attr.devId = device.id();
					attr.devType = device.info.optString("DeviceType");
					attr.mac = device.info.optString("Mac");
				}
				deliver(new GetDevAttrResult(attr != null ? BaseResult.ResultCode.SUCCESS : BaseResult.ResultCode.FAILED, attr));
			}
		});
	}

	/** Hands the device the Wi-Fi to join; a BaseResult (setDeviceWifi) follows. */
	public void setDeviceWifi(final String ssid, final String password, final int encrypt) {
		run(new Runnable() {
			@Override
			public void run() {
				boolean ok = setDeviceWifiSyn(ssid, password, encrypt);
				deliver(new BaseResult(BaseResult.LanCmd.setDeviceWifi, ok ? BaseResult.ResultCode.SUCCESS : BaseResult.ResultCode.FAILED));
			}
		});
	}

	/**
	 * Hands the device the Wi-Fi to join and waits for its answer: true when the device took it
	 * (it then joins that network and is reachable), false when it did not answer or no network
	 * name was given.
	 */
	public boolean setDeviceWifiSyn(String ssid, String password, int encrypt) {
		Simulation.SimDevice device = target();
		if (device == null || ssid == null || ssid.length() == 0) {
			return false;
		}
		device.online = true;
		return true;
	}

	/** Closes the connection; its callbacks hear nothing more. */
	public void releaseSyn() {
		mCallbacks.clear();
	}

	/**
	 * Searches the local network for cameras of the given kind for up to timeoutMs and returns those
	 * that answered.
	 */
	public static List<LanDevice> searchLanDevice(DevType type, int timeoutMs) {
		List<Simulation.SimDevice> devices = sorted();
		List<LanDevice> found = new ArrayList<LanDevice>();
		for (Simulation.SimDevice device : devices) {
			LanDevice lanDevice = new LanDevice();
			lanDevice.szDevID = device.id();
			lanDevice.szDeviceIP = device.info.optString("Ip");
			lanDevice.szDeviceType = device.info.optString("DeviceType");
			lanDevice.szMac = device.info.optString("Mac");
			lanDevice.ybindFlag = device.owner != null ? 1 : 0;
			found.add(lanDevice);
		}
		return found;
	}

	/** The camera this connection reaches: the one of its device id, else the first at its IP. */
	private Simulation.SimDevice target() {
		Simulation.start();
		if (mDevId != null && mDevId.length() > 0) {
			Simulation.SimDevice device = Simulation.DEVICES.get(mDevId);
			return device != null && (mIp == null || mIp.length() == 0 || mIp.equals(device.info.optString("Ip"))) ? device : null;
		}
		for (Simulation.SimDevice device : sorted()) {
			if (device.info.optString("Ip").equals(mIp)) {
				return device;
			}
		}
		return null;
	}

	private static List<Simulation.SimDevice> sorted() {
		Simulation.start();
		List<Simulation.SimDevice> devices = new ArrayList<Simulation.SimDevice>(Simulation.DEVICES.values());
		Collections.sort(devices, new Comparator<Simulation.SimDevice>() {
			@Override
			public int compare(Simulation.SimDevice a, Simulation.SimDevice b) {
				return a.id().compareTo(b.id());
			}
		});
		return devices;
	}

	private void deliver(final BaseResult result) {
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				LanDevice device = getLanDevice();
				for (OnEventCallback callback : mCallbacks) {
					callback.onEventResult(device, result);
				}
			}
		};
		Looper main = Looper.getMainLooper();
		if (main == null || main.getThread() == Thread.currentThread()) {
			delivery.run();
		} else {
			new Handler(main).post(delivery);
		}
	}

	private static void run(Runnable runnable) {
		Thread thread = new Thread(runnable, "LanConnection");
		thread.setDaemon(true);
		thread.start();
	}
}
