package com.zaldefen.media.player.talk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

/**
 * Talk from the phone to a device channel: the microphone is read as 16-bit mono PCM at the
 * sample rate set by intiParams and handed to the connection (Connection.startTalk /
 * sendTalkData / stopTalk). Subclasses decide when the sound is sent. The device's answer to the
 * start of a talk goes to onStartTalk.
 */
public abstract class TalkPlay implements OnDevEventCallback {

	/** One read of the microphone: 40 ms at 16 kHz. */
	private static final int CHUNK_BYTES = 1280;

	protected final int mChannel;
	protected final Connection mConnection;

	/** the talk audio format code the device expects (20, 21 or 22) */
	protected int mAudioType = 20;
	protected int mSampleRate = 16000;

	private AudioRecord mRecord;
	private Thread mCaptureThread;
	private volatile boolean isCapturing;

	public TalkPlay(int channel, Connection connection, int viewTag) {
		mChannel = channel;
		mConnection = connection;
		if (mConnection != null) {
			mConnection.addOnEventCallbackListener(this);
		}
	}

	public abstract void onStartTalk(DevResult result);

	/** Returns true when the talk runs at once, false while it is being opened. */
	public abstract boolean startTalk();

	public abstract void stopTalk();

	/** Called when the device's answer to startTalk arrives (0 = opened). */
	protected abstract void onTalkOpened(boolean success);

	/** Sets the talk audio format and sample rate; a rate of 0 keeps the current one. */
	public void intiParams(int audioType, int sampleRate) {
		mAudioType = audioType;
		if (sampleRate > 0) {
			mSampleRate = sampleRate;
		}
	}

	/** Ends a running talk before the talk type changes. */
	public void changeTalkTypeStopTalk() {
		stopTalk();
	}

	public void release() {
		stopTalk();
		stopCapture();
		if (mConnection != null) {
			mConnection.removeOnEventCallbackListener(this);
		}
	}

	@Override
	public void onDevEvent(String deviceId, DevResult result) {
		if (mConnection == null || !TextUtils.equals(deviceId, mConnection.getDeviceID())
				|| result.getDevCmd() != DevResult.DevCmd.startTalk) {
			return;
		}
		onStartTalk(result);
		onTalkOpened(result.getResponseCode() == 0);
	}

	/** Receives the microphone's PCM while capturing. */
	protected abstract void onPcm(byte[] data, int length);

	protected synchronized boolean startCapture() {
		if (isCapturing) {
			return true;
		}
		int minSize = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		try {
			mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
			if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				mRecord.release();
				mRecord = null;
				return false;
			}
			mRecord.startRecording();
		} catch (RuntimeException e) {
			mRecord = null;
			return false;
		}
		isCapturing = true;
		final AudioRecord record = mRecord;
		mCaptureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[CHUNK_BYTES];
				long start = System.currentTimeMillis();
				long captured = 0;
				while (isCapturing) {
					int n = record.read(buf, 0, buf.length);
					if (n > 0) {
						onPcm(buf, n);
						captured += n;
					}
					// Keeps the pace of the sound: no faster than the bytes read last in time.
					long ahead = captured * 1000 / (mSampleRate * 2) - (System.currentTimeMillis() - start);
					try {
						Thread.sleep(n > 0 ? Math.max(0, ahead) : 20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "talk-capture");
		mCaptureThread.start();
		return true;
	}

	protected synchronized void stopCapture() {
		isCapturing = false;
		if (mCaptureThread != null) {
			mCaptureThread.interrupt();
			try {
				mCaptureThread.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mCaptureThread = null;
		}
		if (mRecord != null) {
			try {
				mRecord.stop();
			} catch (IllegalStateException e) {
				// was not recording
			}
			mRecord.release();
			mRecord = null;
		}
	}
}
