package com.obravia.avplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in for the avplayer library's PCM output track: plays the PCM the player hands out through
 * android.media.AudioTrack (stream mode, music stream). The arguments are the sample rate, the
 * channel configuration and the encoding as AudioFormat numbers (8000, 2, 2: 8 kHz, mono, 16 bit).
 */
public class GosAudioTrack {

	private AudioTrack mTrack;

	public GosAudioTrack() {
		this(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

	public GosAudioTrack(int sampleRate, int channelConfig, int audioFormat) {
		int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		try {
			mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
					Math.max(minSize, 2048), AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			mTrack = null;
		}
	}

	private boolean usable() {
		return mTrack != null && mTrack.getState() == AudioTrack.STATE_INITIALIZED;
	}

	public synchronized void play() {
		if (usable() && mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			mTrack.play();
		}
	}

	public synchronized void pause() {
		if (usable() && mTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			mTrack.pause();
		}
	}

	public synchronized void stop() {
		if (usable() && mTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
			mTrack.stop();
		}
	}

	public synchronized void release() {
		if (mTrack != null) {
			mTrack.release();
			mTrack = null;
		}
	}

	/** Writes len bytes of PCM; nothing happens when the track is not playing. */
	public synchronized void write(byte[] data, int len) {
		if (usable() && data != null && mTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			mTrack.write(data, 0, Math.min(len, data.length));
		}
	}
}
