package com.zaldefen.media.player;

import com.obravia.avplayer.audio.GosAudioTrack;

/**
 * PCM output for a played stream: sample rate, channel configuration and encoding as AudioFormat
 * numbers. The stream type names the stream the sound comes from; all are played alike.
 */
public class GAudioTrack {

	private GosAudioTrack mTrack;

	public GAudioTrack(VideoPlayView.StreamType streamType, int sampleRate, int channelConfig, int audioFormat) {
		mTrack = new GosAudioTrack(sampleRate, channelConfig, audioFormat);
	}

	public synchronized void play() {
		if (mTrack != null) {
			mTrack.play();
		}
	}

	public synchronized void pause() {
		if (mTrack != null) {
			mTrack.pause();
		}
	}

	public synchronized void stop() {
		if (mTrack != null) {
			mTrack.stop();
		}
	}

	public synchronized void release() {
		if (mTrack != null) {
			mTrack.release();
			mTrack = null;
		}
	}

	public synchronized void write(byte[] data, int len) {
		if (mTrack != null) {
			mTrack.write(data, len);
		}
	}
}
