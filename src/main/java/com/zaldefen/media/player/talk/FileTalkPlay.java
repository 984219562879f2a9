package com.zaldefen.media.player.talk;

import com.obravia.platform.device.base.Connection;

import java.io.ByteArrayOutputStream;

/**
 * Talk as a recorded clip (half duplex, press to talk): the microphone is recorded while the
 * talk runs; when it stops, the talk channel is opened and, once the device answers, the whole
 * clip is sent and the channel closed. A clip keeps at most MAX_SECONDS of sound.
 */
public abstract class FileTalkPlay extends TalkPlay {

	private static final int MAX_SECONDS = 60;
	private static final int SEND_CHUNK = 1280;

	private final ByteArrayOutputStream mClip = new ByteArrayOutputStream();
	private volatile boolean isRecording;
	private byte[] mPendingClip;

	public FileTalkPlay(int channel, Connection connection, int viewTag) {
		super(channel, connection, viewTag);
	}

	@Override
	public boolean startTalk() {
		synchronized (mClip) {
			mClip.reset();
		}
		isRecording = startCapture();
		return isRecording;
	}

	@Override
	protected void onPcm(byte[] data, int length) {
		synchronized (mClip) {
			if (isRecording && mClip.size() + length <= MAX_SECONDS * mSampleRate * 2) {
				mClip.write(data, 0, length);
			}
		}
	}

	@Override
	public void stopTalk() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		stopCapture();
		byte[] clip;
		synchronized (mClip) {
			clip = mClip.toByteArray();
			mClip.reset();
		}
		if (clip.length > 0 && mConnection != null) {
			synchronized (this) {
				mPendingClip = clip;
			}
			mConnection.startTalk(mChannel);
		}
	}

	@Override
	public void changeTalkTypeStopTalk() {
		isRecording = false;
		stopCapture();
		synchronized (this) {
			mPendingClip = null;
		}
	}

	@Override
	protected void onTalkOpened(boolean success) {
		byte[] clip;
		synchronized (this) {
			clip = mPendingClip;
			mPendingClip = null;
		}
		if (clip == null || mConnection == null) {
			return;
		}
		if (success) {
			for (int off = 0; off < clip.length; off += SEND_CHUNK) {
				byte[] chunk = new byte[Math.min(SEND_CHUNK, clip.length - off)];
				System.arraycopy(clip, off, chunk, 0, chunk.length);
				mConnection.sendTalkData(mChannel, chunk, chunk.length);
			}
			mConnection.stopTalk(mChannel);
		}
	}
}
