package com.obravia.platform.device.jni;

import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.sim.DeviceModel;
import com.obravia.platform.sim.Simulation;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native device session (libDevSession): the media side of a device connection,
 * which GosConnection drives. Here the devices are the simulated cameras (Simulation.DEVICES): a
 * device that is unknown or offline cannot be connected, a stream opens only with the device's
 * current stream password, and a download copies a file of the simulated SD card.
 *
 * An open stream sends FRAME_RATE frames a second to the IVideoPlay it was opened with, while the
 * device stays online and the stream is not paused, in the frame format the app's VideoPlay reads
 * (and the GosMediaPlayer stand-in decodes): a 32-byte little-endian header, frame number (0), frame
 * type (4; 1 key frame, 2 other picture, 50 sound), codec (8), frame rate (12), timestamp in seconds
 * (16), width (20, short), height (22, short), reserved (24), data size (28); then the data. The
 * pictures are 640x360, or 1280x720 while the device's stream quality is 0 (high definition). A
 * picture's data is its colour (Y, U, V), which depends on the device id, then zeros up to
 * PICTURE_BYTES, the size of a small coded picture; with audio started, each
 * picture is followed by a sound frame of silent 16-bit PCM. The sender thread ends when the stream
 * stops or the connection is closed.
 *
 * A stream of type 3 (the card's replay stream) sends nothing until the device is told which
 * stretch of its card to replay (replay, from the device command SetLocalStoreCfg): then it sends
 * that stretch as frames whose timestamps are the recording's seconds, at the frame rate when it is
 * played (paced) or as fast as they can go when it is saved, and ends with a frame of type
 * FRAME_END (no data) that tells the player the stretch is over.
 *
 * Results are 0 for success and -1 for failure, as the real library reports them.
 */
public final class DevSession {

	private static volatile int logLevel;
	private static volatile int transportProtocol;

	/** frames a second of a stream */
	static final int FRAME_RATE = 5;
	static final int FRAME_WIDTH = 640;
	static final int FRAME_HEIGHT = 360;
	static final int HD_FRAME_WIDTH = 1280;
	static final int HD_FRAME_HEIGHT = 720;
	static final int HEADER_SIZE = 32;
	static final int FRAME_KEY = 1;
	static final int FRAME_PICTURE = 2;
	static final int FRAME_SOUND = 50;
	/** the last frame of a replayed stretch of the card */
	public static final int FRAME_END = 11;
	/** the stream type of the card's replay stream */
	public static final int STREAM_TF = 3;
	/** codec number of the pictures (13 would mark a stream that cannot be recorded) */
	static final int CODEC_PICTURE = 1;
	/** codec number of the sound */
	static final int CODEC_PCM = 0;
	/** a key frame every this many frames */
	private static final int KEY_INTERVAL = FRAME_RATE * 2;
	/** the data of a picture, as much as a small coded picture takes */
	private static final int PICTURE_BYTES = 512;
	/** sound per picture: 8 kHz 16-bit mono for one frame interval */
	private static final int SOUND_BYTES = 8000 * 2 / FRAME_RATE;

	/** device id -> channel -> its open stream */
	private static final ConcurrentHashMap<String, Map<Integer, Stream>> STREAMS = new ConcurrentHashMap<String, Map<Integer, Stream>>();
	/** device id -> channels with an open talk */
	private static final ConcurrentHashMap<String, Set<Integer>> TALKS = new ConcurrentHashMap<String, Set<Integer>>();
	private static final Set<String> CONNECTED = ConcurrentHashMap.newKeySet();
	/** device id -> talk bytes the camera has received */
	private static final ConcurrentHashMap<String, Long> TALKED = new ConcurrentHashMap<String, Long>();
	/** device id/channel -> the stretch of the card its replay stream sends next: first second, frames, paced (1) */
	private static final ConcurrentHashMap<String, long[]> REPLAYS = new ConcurrentHashMap<String, long[]>();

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
		Map<Integer, Stream> streams = STREAMS.remove(deviceId);
		if (streams != null) {
			for (Stream stream : streams.values()) {
				stream.close();
			}
		}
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
		return startVideo(deviceId, channel, streamPsw, null);
	}

	/** Opens the stream of a channel; its frames go to videoPlay (none when it is null). */
	public static int startVideo(String deviceId, int channel, String streamPsw, IVideoPlay videoPlay) {
		return startVideo(deviceId, channel, 0, streamPsw, videoPlay);
	}

	/** Opens the stream of a channel; STREAM_TF opens the card's replay stream. */
	public static int startVideo(String deviceId, int channel, int streamType, String streamPsw, IVideoPlay videoPlay) {
		Simulation.SimDevice device = connected(deviceId);
		if (device == null || !DeviceModel.streamPassword(device).equals(streamPsw)) {
			return -1;
		}
		open(deviceId, channel, videoPlay, streamType == STREAM_TF);
		return 0;
	}

	/**
	 * The replay stream of the channel (open now or opened later) sends the card's seconds
	 * from..to-1 (one picture of from when to is from), paced at the frame rate or at once, then
	 * FRAME_END.
	 */
	public static void replay(String deviceId, int channel, long from, long to, boolean paced) {
		REPLAYS.put(deviceId + "/" + channel, new long[] { from, Math.max(1, (to - from) * FRAME_RATE), paced ? 1 : 0 });
	}

	/** A recorder channel needs no stream password. */
	public static int startNvrVideo(String deviceId, int channel) {
		return startNvrVideo(deviceId, channel, null);
	}

	/** A recorder channel needs no stream password; its frames go to videoPlay. */
	public static int startNvrVideo(String deviceId, int channel, IVideoPlay videoPlay) {
		if (connected(deviceId) == null) {
			return -1;
		}
		open(deviceId, channel, videoPlay, false);
		return 0;
	}

	public static int stopVideo(String deviceId, int channel) {
		Stream stream = streams(deviceId).remove(channel);
		if (stream == null) {
			return -1;
		}
		stream.close();
		return 0;
	}

	/** Holds (true) or resumes (false) the frames of an open stream. */
	public static int pauseStream(String deviceId, int channel, boolean pause) {
		Stream stream = streams(deviceId).get(channel);
		if (stream == null) {
			return -1;
		}
		stream.paused = pause;
		return 0;
	}

	/** Sends no more frames to videoPlay, on whichever stream it gets them. */
	public static void removeVideoPlay(IVideoPlay videoPlay) {
		if (videoPlay == null) {
			return;
		}
		for (Map<Integer, Stream> streams : STREAMS.values()) {
			for (Stream stream : streams.values()) {
				if (stream.videoPlay == videoPlay) {
					stream.videoPlay = null;
				}
			}
		}
	}

	/** Audio comes with an open stream: from now on sound frames follow its pictures. */
	public static int startAudio(String deviceId, int channel) {
		Stream stream = streams(deviceId).get(channel);
		if (stream == null) {
			return -1;
		}
		stream.audio = true;
		return 0;
	}

	public static int stopAudio(String deviceId, int channel) {
		Stream stream = streams(deviceId).get(channel);
		if (stream == null) {
			return -1;
		}
		stream.audio = false;
		return 0;
	}

	public static int startTalk(String deviceId, int channel) {
		if (connected(deviceId) == null) {
			return -1;
		}
		channels(TALKS, deviceId).add(channel);
		return 0;
	}

	public static int sendTalkData(String deviceId, int channel, byte[] data, int length) {
		if (!channels(TALKS, deviceId).contains(channel) || data == null || length > data.length) {
			return -1;
		}
		TALKED.merge(deviceId, (long) length, Long::sum);
		return 0;
	}

	/** The talk bytes the camera has received so far. */
	public static long talkBytes(String deviceId) {
		Long bytes = TALKED.get(deviceId);
		return bytes == null ? 0 : bytes;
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

	private static void open(String deviceId, int channel, IVideoPlay videoPlay, boolean tf) {
		Stream stream = new Stream(deviceId, channel, videoPlay);
		stream.tf = tf;
		Stream old = streams(deviceId).put(channel, stream);
		if (old != null) {
			old.close();
		}
		stream.start();
	}

	private static Map<Integer, Stream> streams(String deviceId) {
		Map<Integer, Stream> streams = STREAMS.get(deviceId);
		if (streams == null) {
			STREAMS.putIfAbsent(deviceId, new ConcurrentHashMap<Integer, Stream>());
			streams = STREAMS.get(deviceId);
		}
		return streams;
	}

	/** One open stream and the thread that sends its frames. */
	private static final class Stream extends Thread {

		final String deviceId;
		final int channel;
		volatile IVideoPlay videoPlay;
		volatile boolean paused;
		volatile boolean audio;
		/** a replay stream of the card: frames only for a stretch asked by replay */
		volatile boolean tf;
		private volatile boolean closed;
		private final byte[] colour;

		Stream(String deviceId, int channel, IVideoPlay videoPlay) {
			super("DevSession-stream-" + deviceId + "-" + channel);
			setDaemon(true);
			this.deviceId = deviceId;
			this.channel = channel;
			this.videoPlay = videoPlay;
			this.colour = colour(deviceId + "/" + channel);
		}

		void close() {
			closed = true;
			interrupt();
		}

		@Override
		public void run() {
			int number = 0;
			long[] stretch = null;
			while (!closed) {
				IVideoPlay target = videoPlay;
				long[] asked = tf ? REPLAYS.remove(deviceId + "/" + channel) : null;
				if (asked != null) {
					stretch = asked;
					number = 0;
				}
				Simulation.SimDevice device = DeviceModel.reachable(deviceId);
				if (target != null && !paused && device != null && (!tf || stretch != null)) {
					boolean hd = DeviceModel.streamQuality(device) == 0;
					int type = number % KEY_INTERVAL == 0 ? FRAME_KEY : FRAME_PICTURE;
					long second = tf ? stretch[0] + number / FRAME_RATE : System.currentTimeMillis() / 1000;
					if (tf && number >= stretch[1]) {
						target.onVideoStream(deviceId, frame(number, FRAME_END, CODEC_PICTURE, new byte[0], second, hd));
						stretch = null;
						continue;
					}
					target.onVideoStream(deviceId, frame(number, type, CODEC_PICTURE, colour, second, hd));
					if (audio) {
						target.onVideoStream(deviceId, frame(number, FRAME_SOUND, CODEC_PCM, new byte[SOUND_BYTES], second, hd));
					}
					number++;
				}
				try {
					Thread.sleep(stretch != null && stretch[2] == 0 ? 1 : 1000 / FRAME_RATE);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/** A picture's data: a colour (Y, U, V) of its own for each device and channel, then zeros. */
		private static byte[] colour(String key) {
			int hash = key.hashCode();
			byte[] data = new byte[PICTURE_BYTES];
			data[0] = (byte) (70 + (hash & 0x3f) + 40);
			data[1] = (byte) (64 + ((hash >>> 8) & 0x7f));
			data[2] = (byte) (64 + ((hash >>> 16) & 0x7f));
			return data;
		}

		private static AvFrame frame(int number, int type, int codec, byte[] data, long second, boolean hd) {
			byte[] bytes = new byte[HEADER_SIZE + data.length];
			putInt(bytes, 0, number);
			putInt(bytes, 4, type);
			putInt(bytes, 8, codec);
			putInt(bytes, 12, FRAME_RATE);
			putInt(bytes, 16, (int) second);
			boolean picture = type < FRAME_SOUND && type != FRAME_END;
			putShort(bytes, 20, picture ? (hd ? HD_FRAME_WIDTH : FRAME_WIDTH) : 0);
			putShort(bytes, 22, picture ? (hd ? HD_FRAME_HEIGHT : FRAME_HEIGHT) : 0);
			putInt(bytes, 28, data.length);
			System.arraycopy(data, 0, bytes, HEADER_SIZE, data.length);
			AvFrame frame = new AvFrame();
			frame.data = bytes;
			frame.dataLen = bytes.length;
			return frame;
		}

		private static void putInt(byte[] b, int offset, int value) {
			b[offset] = (byte) value;
			b[offset + 1] = (byte) (value >>> 8);
			b[offset + 2] = (byte) (value >>> 16);
			b[offset + 3] = (byte) (value >>> 24);
		}

		private static void putShort(byte[] b, int offset, int value) {
			b[offset] = (byte) value;
			b[offset + 1] = (byte) (value >>> 8);
		}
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
