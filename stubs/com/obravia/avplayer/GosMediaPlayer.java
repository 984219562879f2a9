package com.obravia.avplayer;

import android.graphics.Bitmap;

import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the player of the avplayer native library (the Java side of its JNI codec, see
 * jni.AvPlayerCodec). There is no real codec behind it: it plays the frames of the simulated
 * cameras (the DevSession stand-in), whose format is the one the app's VideoPlay reads, a 32-byte
 * little-endian header followed by the data: frame number (0), frame type (4, 50 and up is sound),
 * codec (8), frame rate (12), timestamp in seconds (16), width (20, short), height (22, short),
 * reserved (24), data size (28). The data of a picture frame begins with its colour (Y, U, V);
 * "decoding" paints a YUV420 picture of the header's size in that colour with a bright bar whose
 * place moves with the frame number, and hands it to the OnDecCallBack. The data of a sound frame is
 * 16-bit PCM, handed on as it is (DecType.AUDIO).
 *
 * A recording (startRecord, setFilePath with type 1) and a converted file
 * (setH264FileRecParam) are these frames one after the other, and a recorded file plays back
 * (startDecH264, addDevH264) at the frame rate of its frames. While a startRecord recording runs,
 * the OnRecCallBack hears AVRetPlayRecTime with the seconds recorded so far (from the pictures'
 * timestamps); after setFilePath with type 2 (a replay of the card) it hears AVRetPlayRecTime with
 * the timestamp of each new second of the pictures put, as a played file reports it. A frame of
 * type END_FRAME_TYPE ends a replayed stretch of the card: the recording is closed and decCallBack
 * hears TF_RECORD_FINISH (TF_PLAYBACK_FINISH when nothing was recorded). capture writes the current
 * picture as a JPEG; after setFilePath with type 0 (a preview of the card) the next picture put is
 * written to its path as a JPEG, and decCallBack hears TF_CAPTURE_FINISH.
 */
public class GosMediaPlayer {

	/** frame header size, as the app's VideoPlay reads it */
	public static final int HEADER_SIZE = 32;
	/** frame types from this one on are sound */
	public static final int AUDIO_FRAME_TYPE = 50;
	/** the frame type of the last frame of a replayed stretch of the card (no data) */
	public static final int END_FRAME_TYPE = 11;
	/** putFrame: the player was not started */
	private static final long RET_NOT_STARTED = -1;
	/** putFrame: not a frame of this format */
	private static final long RET_BAD_FRAME = -2;

	private static final AtomicInteger PORTS = new AtomicInteger();
	private static volatile boolean initialised;
	private static volatile AvPlayerCodec.OnEncCallBack encCallBack;

	private int mPort = -1;
	private volatile DecType mDecType = DecType.YUV420;
	private volatile AvPlayerCodec.OnDecCallBack mDecCallBack;
	private volatile AvPlayerCodec.OnRecCallBack mRecCallBack;
	private volatile boolean mStarted;

	/** the last picture decoded, YUV420, and its size */
	private byte[] mPicture;
	private int mPictureWidth;
	private int mPictureHeight;

	/** the recording being written (startRecord, setFilePath 1), null when none */
	private OutputStream mRecord;
	/** a startRecord recording: the timestamp of its first picture (-1 before it) and the seconds last reported */
	private int mRecordFirst = -1;
	private long mRecordReported = -1;
	private boolean mRecordTimed;
	/** where the next picture put is captured (setFilePath 0), null when none */
	private String mCapturePath;
	/** a replay of the card is put (setFilePath 2): the second last reported */
	private boolean mReplay;
	private int mReplayReported = Integer.MIN_VALUE;

	/** file play: the files to play in turn, a file to convert them to, the thread playing them */
	private final List<String> mFiles = new ArrayList<String>();
	private String mConvertPath;
	private int mConvertStart;
	private int mConvertTotal = -1;
	private Thread mFileThread;
	private volatile boolean mFilePaused;
	private volatile int mSeekTo = -1;
	private volatile String mSeekCapture;

	/** Initialises the player library once per process; later calls do nothing. */
	public static void init() {
		initialised = true;
	}

	/** Where the encoder hands out encoded talk audio; there is no encoder here, so nothing arrives. */
	public static void setOnEncCallBack(AvPlayerCodec.OnEncCallBack callBack) {
		encCallBack = callBack;
	}

	public GosMediaPlayer() {
	}

	/** Takes a player port (a number no other player holds) and returns it. */
	public synchronized int getPort() {
		if (mPort < 0) {
			mPort = PORTS.incrementAndGet();
		}
		return mPort;
	}

	/** Stops everything and gives the port back. */
	public void releasePort() {
		stop();
		synchronized (this) {
			mPort = -1;
		}
	}

	public void setDecodeType(DecType decType) {
		mDecType = decType == null ? DecType.YUV420 : decType;
	}

	/** The frame cache; frames are decoded as they come, so nothing is kept. */
	public void setBufferSize(BufferCacheType type, int frameCount, int size) {
	}

	public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
		mDecCallBack = callBack;
	}

	public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
		mRecCallBack = callBack;
	}

	/** Starts decoding: frames put from now on are played; a file set with startDecH264 starts playing. */
	public synchronized void start(int mediaType) {
		mStarted = true;
		if (!mFiles.isEmpty() && mFileThread == null) {
			mFileThread = new Thread(new FilePlay(), "GosMediaPlayer-file-" + mPort);
			mFileThread.setDaemon(true);
			mFileThread.start();
		}
	}

	/** Stops decoding and playing; a recording in progress is finished. */
	public void stop() {
		stopDecH264();
		synchronized (this) {
			mStarted = false;
			mReplay = false;
		}
		stopRecord();
	}

	/**
	 * Decodes one frame of len bytes (header and data). Returns 0 when it was played, -1 when the
	 * player is not started, -2 when it is no frame of this format.
	 */
	public long putFrame(byte[] data, int len, int type) {
		if (!mStarted) {
			return RET_NOT_STARTED;
		}
		if (data == null || len < HEADER_SIZE || len > data.length || HEADER_SIZE + dataSize(data) > len) {
			return RET_BAD_FRAME;
		}
		if (frameType(data) == END_FRAME_TYPE) {
			tfEnd();
			return 0;
		}
		write(data, HEADER_SIZE + dataSize(data));
		decode(data);
		if (frameType(data) < AUDIO_FRAME_TYPE) {
			reportTimes(timestamp(data));
			previewCaptured();
		}
		return 0;
	}

	/** The seconds recorded so far and the replay's second, each when it changed. */
	private void reportTimes(int second) {
		long recorded = -1;
		boolean replayed = false;
		synchronized (this) {
			if (mRecordTimed) {
				if (mRecordFirst < 0) {
					mRecordFirst = second;
				}
				if (second - mRecordFirst != mRecordReported) {
					recorded = mRecordReported = second - mRecordFirst;
				}
			}
			if (mReplay && second != mReplayReported) {
				mReplayReported = second;
				replayed = true;
			}
		}
		if (recorded >= 0) {
			recEvent(RecEventType.AVRetPlayRecTime, recorded, 0);
		}
		if (replayed) {
			recEvent(RecEventType.AVRetPlayRecTime, second, 0);
		}
	}

	/**
	 * The end of a replayed stretch of the card: a recording of it is finished
	 * (DecType.TF_RECORD_FINISH), else its play is (TF_PLAYBACK_FINISH).
	 */
	private void tfEnd() {
		boolean recorded;
		synchronized (this) {
			recorded = closeRecord();
		}
		tfEvent(recorded ? DecType.TF_RECORD_FINISH : DecType.TF_PLAYBACK_FINISH);
	}

	/** A card event (a DecType with no picture) for the OnDecCallBack. */
	private void tfEvent(DecType type) {
		AvPlayerCodec.OnDecCallBack callBack = mDecCallBack;
		if (callBack != null) {
			callBack.decCallBack(type, null, 0, 0, 0, 0, 0, 0, 0, null);
		}
	}

	/** A preview asked with setFilePath 0 is the picture just put: it is captured, TF_CAPTURE_FINISH follows. */
	private void previewCaptured() {
		String path;
		synchronized (this) {
			path = mCapturePath;
			mCapturePath = null;
		}
		if (path != null) {
			capture(path);
			tfEvent(DecType.TF_CAPTURE_FINISH);
		}
	}

	/** Writes the current picture as a JPEG to path; nothing happens before the first picture. */
	public void capture(String path) {
		byte[] picture;
		int width;
		int height;
		synchronized (this) {
			picture = mPicture;
			width = mPictureWidth;
			height = mPictureHeight;
		}
		if (picture != null && path != null) {
			writeJpeg(picture, width, height, path);
		}
	}

	/** Writes the frames put from now on to path, until stopRecord. */
	public synchronized void startRecord(String path, int recordType) {
		openRecord(path);
		mRecordTimed = mRecord != null;
	}

	/** Ends the recording; the OnRecCallBack hears AVRetPlayRecRecordFinish. */
	public void stopRecord() {
		boolean finished;
		synchronized (this) {
			finished = closeRecord();
		}
		if (finished) {
			recEvent(RecEventType.AVRetPlayRecRecordFinish, 0, 0);
		}
	}

	/** mediaType 0 captures the next picture put to path, 1 saves the frames put from now on there; 2 plays without saving. */
	public synchronized void setFilePath(int mediaType, String path, int reserved) {
		if (mediaType == 0) {
			mCapturePath = path;
		} else if (mediaType == 1 && path != null) {
			openRecord(path);
		}
		mReplay = mReplay || mediaType == 2;
	}

	/** Queues one more recorded file to play after the ones set; false when nothing is playing. */
	public synchronized boolean addDevH264(String path) {
		if (path == null || !new File(path).isFile() || mFiles.isEmpty()) {
			return false;
		}
		mFiles.add(path);
		return true;
	}

	/**
	 * With convert true, the file set with startDecH264 is not shown but written to path, from its
	 * second start on, total seconds long (-1: to its end); AVRetPlayRecRecordFinish follows.
	 */
	public synchronized void setH264FileRecParam(boolean convert, String path, int start, int total) {
		mConvertPath = convert ? path : null;
		mConvertStart = Math.max(0, start);
		mConvertTotal = total;
	}

	/** Sets the recorded file to play when start is called; a started player plays it at once. */
	public void startDecH264(String path, boolean loop, int mediaType) {
		stopDecH264();
		synchronized (this) {
			if (path != null) {
				mFiles.add(path);
			}
			if (mStarted) {
				start(mediaType);
			}
		}
	}

	/** Ends the file play. */
	public void stopDecH264() {
		Thread thread;
		synchronized (this) {
			thread = mFileThread;
			mFileThread = null;
			mFiles.clear();
		}
		if (thread != null) {
			thread.interrupt();
			if (thread != Thread.currentThread()) {
				try {
					thread.join(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	public void pausePlayRec(boolean pause) {
		mFilePaused = pause;
	}

	/**
	 * Goes to the frame of the file whose timestamp is second (or, if the file has none, the one
	 * that many seconds from its start); with a path, its picture is written there as a JPEG and
	 * AVRetPlayRecSeekCapture follows.
	 */
	public void seekPlayRec(int second, String capturePath) {
		mSeekCapture = capturePath;
		mSeekTo = second;
	}

	/** Writes the first picture of the recorded file src as a JPEG to dst; false when it has none. */
	public boolean captureByIframeH264(String dst, String src, String reserved, int index) {
		if (dst == null || src == null) {
			return false;
		}
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(src)));
			try {
				byte[] frame;
				while ((frame = readFrame(in)) != null) {
					if (frameType(frame) < AUDIO_FRAME_TYPE) {
						int width = width(frame);
						int height = height(frame);
						return writeJpeg(paint(frame, width, height), width, height, dst);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}

	// ---- decoding

	private void decode(byte[] frame) {
		AvPlayerCodec.OnDecCallBack callBack = mDecCallBack;
		int size = dataSize(frame);
		if (frameType(frame) >= AUDIO_FRAME_TYPE) {
			if (callBack != null) {
				byte[] pcm = new byte[size];
				System.arraycopy(frame, HEADER_SIZE, pcm, 0, size);
				callBack.decCallBack(DecType.AUDIO, pcm, size, 0, 0, frameType(frame), 16, 1, 0, null);
			}
			return;
		}
		int width = width(frame);
		int height = height(frame);
		if (width <= 0 || height <= 0) {
			return;
		}
		byte[] picture = paint(frame, width, height);
		synchronized (this) {
			mPicture = picture;
			mPictureWidth = width;
			mPictureHeight = height;
		}
		if (callBack != null) {
			callBack.decCallBack(mDecType == DecType.YUV420 ? DecType.YUV420 : mDecType, picture, picture.length,
					width, height, frameRate(frame), timestamp(frame), 0, 0, null);
		}
	}

	/** The picture of a frame: its colour, with a bright bar at a place given by the frame number. */
	private static byte[] paint(byte[] frame, int width, int height) {
		int size = dataSize(frame);
		byte y = size >= 1 ? frame[HEADER_SIZE] : (byte) 128;
		byte u = size >= 2 ? frame[HEADER_SIZE + 1] : (byte) 128;
		byte v = size >= 3 ? frame[HEADER_SIZE + 2] : (byte) 128;
		int ySize = width * height;
		int cSize = (width / 2) * (height / 2);
		byte[] yuv = new byte[ySize + 2 * cSize];
		java.util.Arrays.fill(yuv, 0, ySize, y);
		java.util.Arrays.fill(yuv, ySize, ySize + cSize, u);
		java.util.Arrays.fill(yuv, ySize + cSize, yuv.length, v);
		int barWidth = Math.max(2, width / 16);
		int barX = (int) ((frameNumber(frame) * 8L) % Math.max(1, width - barWidth));
		for (int row = 0; row < height; row++) {
			java.util.Arrays.fill(yuv, row * width + barX, row * width + barX + barWidth, (byte) 235);
		}
		return yuv;
	}

	private static boolean writeJpeg(byte[] yuv, int width, int height, String path) {
		int[] argb = new int[width * height];
		int uBase = width * height;
		int vBase = uBase + (width / 2) * (height / 2);
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int c = (yuv[row * width + col] & 0xff) - 16;
				int chroma = (row / 2) * (width / 2) + col / 2;
				int d = (yuv[uBase + chroma] & 0xff) - 128;
				int e = (yuv[vBase + chroma] & 0xff) - 128;
				int r = clamp((298 * c + 409 * e + 128) >> 8);
				int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clamp((298 * c + 516 * d + 128) >> 8);
				argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
				bitmap.recycle();
			}
		} catch (IOException e) {
			file.delete();
			return false;
		}
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	// ---- recording

	private void openRecord(String path) {
		closeRecord();
		mRecordFirst = -1;
		mRecordReported = -1;
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			mRecord = new FileOutputStream(file);
		} catch (IOException e) {
			mRecord = null;
		}
	}

	/** Closes the recording; true when there was one. */
	private boolean closeRecord() {
		OutputStream record = mRecord;
		mRecord = null;
		mRecordTimed = false;
		if (record == null) {
			return false;
		}
		try {
			record.close();
		} catch (IOException e) {
			// the frames written so far stay
		}
		return true;
	}

	private synchronized void write(byte[] frame, int len) {
		if (mRecord != null) {
			try {
				mRecord.write(frame, 0, len);
			} catch (IOException e) {
				closeRecord();
			}
		}
	}

	private void recEvent(RecEventType type, long value, long reserve) {
		AvPlayerCodec.OnRecCallBack callBack = mRecCallBack;
		if (callBack != null) {
			callBack.recCallBack(type, value, reserve);
		}
	}

	// ---- file play

	/** Plays the queued files in turn (or converts them), then reports the end. */
	private class FilePlay implements Runnable {

		@Override
		public void run() {
			String convertPath;
			synchronized (GosMediaPlayer.this) {
				convertPath = mConvertPath;
			}
			if (convertPath != null) {
				convert(convertPath);
				return;
			}
			int index = 0;
			try {
				while (true) {
					String path;
					synchronized (GosMediaPlayer.this) {
						if (mFileThread != Thread.currentThread() || index >= mFiles.size()) {
							break;
						}
						path = mFiles.get(index++);
					}
					play(readFrames(path));
				}
			} catch (InterruptedException e) {
				return;
			}
			if (!Thread.currentThread().isInterrupted()) {
				recEvent(RecEventType.AVRetPlayRecFinish, 0, 0);
			}
		}

		private void play(List<byte[]> frames) throws InterruptedException {
			int first = frames.isEmpty() ? 0 : timestamp(frames.get(0));
			int last = frames.isEmpty() ? 0 : timestamp(frames.get(frames.size() - 1));
			recEvent(RecEventType.AVRetPlayRecTotalTime, last - first, first);
			int lastSecond = Integer.MIN_VALUE;
			for (int i = 0; i < frames.size(); i++) {
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedException();
				}
				while (mFilePaused && mSeekTo < 0) {
					Thread.sleep(50);
				}
				int seek = mSeekTo;
				if (seek >= 0) {
					mSeekTo = -1;
					i = seekIndex(frames, seek, first);
					String capturePath = mSeekCapture;
					mSeekCapture = null;
					byte[] frame = frames.get(i);
					decode(frame);
					if (capturePath != null) {
						capture(capturePath);
						recEvent(RecEventType.AVRetPlayRecSeekCapture, timestamp(frame), 0);
					}
				} else {
					decode(frames.get(i));
				}
				byte[] frame = frames.get(i);
				if (frameType(frame) < AUDIO_FRAME_TYPE) {
					if (timestamp(frame) != lastSecond) {
						lastSecond = timestamp(frame);
						recEvent(RecEventType.AVRetPlayRecTime, lastSecond, 0);
					}
					Thread.sleep(1000 / Math.max(1, Math.min(60, frameRate(frame))));
				}
			}
		}

		private void convert(String target) {
			List<byte[]> frames = new ArrayList<byte[]>();
			int start;
			int total;
			synchronized (GosMediaPlayer.this) {
				for (String path : mFiles) {
					frames.addAll(readFrames(path));
				}
				start = mConvertStart;
				total = mConvertTotal;
			}
			int first = frames.isEmpty() ? 0 : timestamp(frames.get(0));
			File file = new File(target);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					for (byte[] frame : frames) {
						int offset = timestamp(frame) - first;
						if (offset >= start && (total < 0 || offset < start + total)) {
							out.write(frame);
						}
					}
				} finally {
					out.close();
				}
			} catch (IOException e) {
				file.delete();
			}
			if (!Thread.currentThread().isInterrupted()) {
				recEvent(RecEventType.AVRetPlayRecRecordFinish, 0, 0);
			}
		}
	}

	private static int seekIndex(List<byte[]> frames, int second, int first) {
		int target = second >= first ? second : first + second;
		for (int i = 0; i < frames.size(); i++) {
			if (timestamp(frames.get(i)) >= target && frameType(frames.get(i)) < AUDIO_FRAME_TYPE) {
				return i;
			}
		}
		return Math.max(0, frames.size() - 1);
	}

	/** The frames of a recorded file; a file of another format gives none. */
	private static List<byte[]> readFrames(String path) {
		List<byte[]> frames = new ArrayList<byte[]>();
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
			try {
				byte[] frame;
				while ((frame = readFrame(in)) != null) {
					frames.add(frame);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// the frames read so far play
		}
		return frames;
	}

	/** One frame (header and data), null at the end or where the bytes are no frame. */
	private static byte[] readFrame(InputStream in) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		try {
			new DataInputStream(in).readFully(header);
		} catch (EOFException e) {
			return null;
		}
		int size = dataSize(header);
		int width = width(header);
		int height = height(header);
		if (size < 0 || size > 4 * 1024 * 1024 || width < 0 || height < 0 || width > 8192 || height > 8192) {
			return null;
		}
		byte[] frame = new byte[HEADER_SIZE + size];
		System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
		try {
			new DataInputStream(in).readFully(frame, HEADER_SIZE, size);
		} catch (EOFException e) {
			return null;
		}
		return frame;
	}

	// ---- header fields

	private static int intAt(byte[] b, int offset) {
		return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
	}

	private static int frameNumber(byte[] frame) {
		return intAt(frame, 0);
	}

	private static int frameType(byte[] frame) {
		return intAt(frame, 4);
	}

	private static int frameRate(byte[] frame) {
		return intAt(frame, 12);
	}

	private static int timestamp(byte[] frame) {
		return intAt(frame, 16);
	}

	private static int width(byte[] frame) {
		return (frame[20] & 0xff) | (frame[21] & 0xff) << 8;
	}

	private static int height(byte[] frame) {
		return (frame[22] & 0xff) | (frame[23] & 0xff) << 8;
	}

	private static int dataSize(byte[] frame) {
		return intAt(frame, 28);
	}
}
