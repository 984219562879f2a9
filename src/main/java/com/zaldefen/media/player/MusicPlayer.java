package com.zaldefen.media.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource on the phone (looping), one at a time.
 */
public class MusicPlayer {

	private static MusicPlayer sInstance;

	private MediaPlayer mPlayer;

	public static synchronized MusicPlayer getInstance() {
		if (sInstance == null) {
			sInstance = new MusicPlayer();
		}
		return sInstance;
	}

	/** Stops what plays and plays rawId; 0 (no resource) only stops. */
	public synchronized void play(Context context, int rawId) {
		release();
		if (context == null || rawId == 0) {
			return;
		}
		mPlayer = MediaPlayer.create(context, rawId);
		if (mPlayer != null) {
			mPlayer.setLooping(true);
			mPlayer.start();
		}
	}

	public synchronized void release() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
