package com.zaldefen.media.player;

import android.os.Handler;
import android.os.Looper;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The player of one device stream. A connection hands it the stream's frames (IVideoPlay); it
 * feeds them to a GosMediaPlayer, draws the decoded pictures with the renderer it is given, plays
 * the decoded sound while audio is on, and records or captures on request.
 *
 * A frame is a 32-byte little-endian header followed by the data: frame number (0), frame type
 * (4), codec (8), frame rate (12), timestamp (16), width (20, short), height (22, short), reserved
 * (24), data size (28). Codec 13 cannot be recorded as a video file (isSupportRecord turns false).
 */
public abstract class VideoPlay implements IVideoPlay, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

	public static final int HEADER_SIZE = 32;
	/** the codec the player cannot record as a video file */
	private static final int CODEC_NO_RECORD = 13;
	/** a frame of this width or more is the high-definition stream */
	private static final int HD_WIDTH = 1280;
	/** the record type handed to GosMediaPlayer.startRecord */
	private static final int RECORD_TYPE = 101;
	/** frame types from this one on are sound (the type names the audio format) */
	private static final int AUDIO_FRAME_TYPE = 50;
	/** the decode type handed to GosMediaPlayer.start for a device stream */
	private static final int STREAM_MEDIA_TYPE = 100;

	public boolean isStartVideo;
	public boolean isSupportRecord = true;

	private GosMediaPlayer mPlayer;
	private GlRenderer mRenderer;
	private GosAudioTrack mAudioTrack;
	protected VideoPlayView.StreamType streamType = VideoPlayView.StreamType.LiveStream;

	private volatile boolean isPlayTag;
	private volatile boolean isResume = true;
	private volatile boolean isAudioOn;
	private volatile boolean isAudioPause;
	private volatile boolean isPutFrame = true;
	private boolean isAudioParamsSet;
	private int mLastWidth = -1;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Object mAudioLock = new Object();

	/** productType: the device's product line (the stream format is the same for all of them) */
	public VideoPlay(int productType) {
	}

	public abstract void onViewPlay();

	public abstract void onVideoQualityChanged(int quality);

	public abstract void onRecordCallback(RecEventType recordType, long param1, long param2);

	public abstract void onTFCallbackEvent(DecType decType, byte[] data, String info);

	public abstract void initAudioParams(int samplingBit, int samplingRate, int track);

	/** The AI boxes a video frame carries; the frames handled here carry none, so the list is empty. */
	public List<AiNoticeView.AiInfo> analysisDataHeaderAI(AvFrame data) {
		return new ArrayList<AiNoticeView.AiInfo>();
	}

	public void setRenderer(GlRenderer renderer) {
		mRenderer = renderer;
	}

	public void setStreamType(VideoPlayView.StreamType streamType) {
		this.streamType = streamType;
	}

	/** With false the frames that arrive are dropped, not played. */
	public void setStartPutFrameFlag(boolean put) {
		isPutFrame = put;
	}

	/** After this the next decoded picture reports onViewPlay again. */
	public void resetPlayTag() {
		isPlayTag = false;
	}

	public boolean isResume() {
		return isResume;
	}

	public void resume() {
		isResume = true;
	}

	public void pause() {
		isResume = false;
	}

	public synchronized void startVideo() {
		if (mPlayer == null) {
			GosMediaPlayer player = new GosMediaPlayer();
			player.getPort();
			player.setDecodeType(DecType.YUV420);
			player.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
			player.setOnDecCallBack(this);
			player.setOnRecCallBack(this);
			player.start(STREAM_MEDIA_TYPE);
			mPlayer = player;
		}
		isPutFrame = true;
		isStartVideo = true;
	}

	public synchronized void stopVideo() {
		isStartVideo = false;
		isPlayTag = false;
		GosMediaPlayer player = mPlayer;
		mPlayer = null;
		if (player != null) {
			player.setOnDecCallBack(null);
			player.setOnRecCallBack(null);
			player.stop();
			player.releasePort();
		}
	}

	/**
	 * Tells the player where the played TF stream goes: mediaType 0 and 1 save it to path (a
	 * file of the card and a download), 2 plays it from the card position already set; from then
	 * on the frames that arrive are played again (see setStartPutFrameFlag).
	 */
	public synchronized void setFilePath(String path, int mediaType) {
		if (mPlayer != null) {
			mPlayer.setFilePath(mediaType, path, 0);
		}
		if (mediaType == 2) {
			isPutFrame = true;
		}
	}

	public synchronized void startAudio() {
		if (mAudioTrack == null) {
			mAudioTrack = new GosAudioTrack();
		}
		mAudioTrack.play();
		isAudioOn = true;
		isAudioPause = false;
	}

	public synchronized void stopAudio() {
		isAudioOn = false;
		synchronized (mAudioLock) {
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}
		}
	}

	public void pauseAudio() {
		isAudioPause = true;
	}

	public void resumeAudio() {
		isAudioPause = false;
	}

	public synchronized void startRecord(String path) {
		if (mPlayer != null) {
			mPlayer.startRecord(path, RECORD_TYPE);
		}
	}

	public synchronized void stopRecord() {
		if (mPlayer != null) {
			mPlayer.stopRecord();
		}
	}

	public synchronized void capture(String path) {
		if (mPlayer != null) {
			mPlayer.capture(path);
		}
	}

	public void release() {
		stopVideo();
		stopAudio();
		mRenderer = null;
	}

	@Override
	public void onVideoStream(String deviceId, AvFrame frame) {
		if (frame == null || frame.data == null || frame.dataLen < HEADER_SIZE || frame.data.length < HEADER_SIZE) {
			return;
		}
		int frameType = Packet.byteArrayToInt_Little(frame.data, 4);
		int codec = Packet.byteArrayToInt_Little(frame.data, 8);
		if (codec == CODEC_NO_RECORD) {
			isSupportRecord = false;
		}
		if (frameType >= AUDIO_FRAME_TYPE) {
			if (!isAudioParamsSet) {
				isAudioParamsSet = true;
				initAudioParams(16, frameType, 1);
			}
		} else {
			analysisDataHeaderAI(frame);
		}
		if (!isPutFrame || !isResume) {
			return;
		}
		GosMediaPlayer player;
		synchronized (this) {
			player = mPlayer;
		}
		if (player == null) {
			return;
		}
		int len = Math.min(frame.dataLen, frame.data.length);
		byte[] copy = new byte[len];
		System.arraycopy(frame.data, 0, copy, 0, len);
		player.putFrame(copy, len, 1);
	}

	@Override
	public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int param1, int param2,
			int param3, int param4, String info) {
		if (DecType.YUV420 == decType) {
			if (!isResume) {
				return;
			}
			GlRenderer renderer = mRenderer;
			if (renderer != null && data != null) {
				renderer.update(ByteBuffer.wrap(data, 0, Math.min(dataSize, data.length)), width, height);
			}
			if (width != mLastWidth) {
				mLastWidth = width;
				onVideoQualityChanged(width >= HD_WIDTH ? 0 : 1);
			}
			if (!isPlayTag) {
				isPlayTag = true;
				onViewPlay();
			}
		} else if (DecType.AUDIO == decType) {
			synchronized (mAudioLock) {
				GosAudioTrack track = mAudioTrack;
				if (isAudioOn && !isAudioPause && isResume && track != null && data != null) {
					track.write(data, Math.min(dataSize, data.length));
				}
			}
		} else {
			onTFCallbackEvent(decType, data, info);
		}
	}

	/** The player reports from its own thread; the record events reach onRecordCallback on the main thread, as views show them. */
	@Override
	public void recCallBack(final RecEventType eventType, final long value, final long reserve) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				onRecordCallback(eventType, value, reserve);
			}
		});
	}
}
