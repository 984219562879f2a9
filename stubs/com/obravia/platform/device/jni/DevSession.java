package com.obravia.platform.device.jni;

import com.obravia.platform.sim.DeviceModel;
import com.obravia.platform.sim.Simulation;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native device session (libDevSession): the media side of a device connection,
 * which GosConnection drives. Here the devices are the simulated cameras (Simulation.DEVICES): a
 * device that is unknown or offline cannot be connected, a stream opens only with the device's
 * current stream password, and a download copies a file of the simulated SD card. No audio or video
 * frames are produced.
 *
 * Results are 0 for success and -1 for failure, as the real library reports them.
 */
public final class DevSession {

	private static volatile int logLevel;
	private static volatile int transportProtocol;

	/** device id -> channels with an open stream */
	private static final ConcurrentHashMap<String, Set<Integer>> STREAMS = new ConcurrentHashMap<String, Set<Integer>>();
	/** device id -> channels with an open talk */
	private static final ConcurrentHashMap<String, Set<Integer>> TALKS = new ConcurrentHashMap<String, Set<Integer>>();
	private static final Set<String> CONNECTED = ConcurrentHashMap.newKeySet();

	static {
		Simulation.start();
	}

	private DevSession() {
	}

	/** Sets the library's log level and file; returns the library version, 0 here. */
	public static int NativeSetLogLevel(int level, int open, long reserved, String path) {
		logLevel = open != 0 ? level : 0;
		return 0;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	public static void setTransportProtocol(int protocol) {
		transportProtocol = protocol;
	}

	public static int getTransportProtocol() {
		return transportProtocol;
	}

	public static int connect(String deviceId) {
		if (DeviceModel.reachable(deviceId) == null) {
			return -1;
		}
		CONNECTED.add(deviceId);
		return 0;
	}

	public static void disconnect(String deviceId) {
		CONNECTED.remove(deviceId);
		STREAMS.remove(deviceId);
		TALKS.remove(deviceId);
	}

	/** The number of channels of a recorder, -1 when it cannot be reached. */
	public static int getChnNum(String deviceId) {
		Simulation.SimDevice device = connected(deviceId);
		return device == null ? -1 : device.info.optInt("ChannelNum", 1);
	}

	/** Opens chnNum channels; returns how many are open, -1 when the device cannot be reached. */
	public static int createChn(String deviceId, int chnNum) {
		return connected(deviceId) == null ? -1 : chnNum;
	}

	public static int startVideo(String deviceId, int channel, String streamPsw) {
		Simulation.SimDevice device = connected(deviceId);
		if (device == null || !DeviceModel.streamPassword(device).equals(streamPsw)) {
			return -1;
		}
		channels(STREAMS, deviceId).add(channel);
		return 0;
	}

	/** A recorder channel needs no stream password. */
	public static int startNvrVideo(String deviceId, int channel) {
		if (connected(deviceId) == null) {
			return -1;
		}
		channels(STREAMS, deviceId).add(channel);
		return 0;
	}

	public static int stopVideo(String deviceId, int channel) {
		return channels(STREAMS, deviceId).remove(channel) ? 0 : -1;
	}

	/** Audio comes with an open stream. */
	public static int startAudio(String deviceId, int channel) {
		return channels(STREAMS, deviceId).contains(channel) ? 0 : -1;
	}

	public static int startTalk(String deviceId, int channel) {
		if (connected(deviceId) == null) {
			return -1;
		}
		channels(TALKS, deviceId).add(channel);
		return 0;
	}

	public static int sendTalkData(String deviceId, int channel, byte[] data, int length) {
		return channels(TALKS, deviceId).contains(channel) && data != null && length <= data.length ? 0 : -1;
	}

	public static int stopTalk(String deviceId, int channel) {
		return channels(TALKS, deviceId).remove(channel) ? 0 : -1;
	}

	/**
	 * Copies the card file fileName to savePath: FileSize KB whose bytes repeat the file name.
	 * Needs no open connection, only a reachable device. Returns the length written, -1 when the
	 * device or the file is not there or writing fails.
	 */
	public static long downloadFile(String deviceId, String fileName, String savePath) {
		Simulation.SimDevice device = DeviceModel.reachable(deviceId);
		JSONObject file = device == null ? null : DeviceModel.sdFile(device, fileName);
		if (file == null || savePath == null) {
			return -1;
		}
		long length = file.optLong("FileSize") * 1024;
		byte[] pattern = fileName.getBytes(StandardCharsets.UTF_8);
		File target = new File(savePath);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				for (long i = 0; i < length; i++) {
					out.write(pattern[(int) (i % pattern.length)]);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			target.delete();
			return -1;
		}
		return length;
	}

	private static Simulation.SimDevice connected(String deviceId) {
		return CONNECTED.contains(deviceId) ? DeviceModel.reachable(deviceId) : null;
	}

	private static Set<Integer> channels(ConcurrentHashMap<String, Set<Integer>> map, String deviceId) {
		Set<Integer> channels = map.get(deviceId);
		if (channels == null) {
			map.putIfAbsent(deviceId, ConcurrentHashMap.<Integer>newKeySet());
			channels = map.get(deviceId);
		}
		return channels;
	}
}
