package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the echo-cancellation module (its native AEC library is not available): keeps the
 * talk mode and sets the phone's audio routing for it. In full duplex the audio manager is put in
 * communication mode between init and destroy; start and stop mark the time talk runs. No echo is
 * removed from the sound.
 */
public final class EchoUtil {

	public static boolean isFullDuplex;

	private static AudioManager sAudioManager;
	private static int sPrevMode = AudioManager.MODE_NORMAL;
	private static boolean sRunning;
	private static boolean sRaiseVolume;

	private EchoUtil() {
	}

	/** Full duplex talk plays the device's sound at the loudest voice level. */
	public static void volumeLevel(boolean fullDuplex, String devSwVersion) {
		sRaiseVolume = fullDuplex;
	}

	public static synchronized void init(Context context, String devSwVersion) {
		if (context == null) {
			return;
		}
		sAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (sAudioManager != null && isFullDuplex) {
			sPrevMode = sAudioManager.getMode();
			sAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			if (sRaiseVolume) {
				sAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						sAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			}
		}
	}

	public static synchronized void destroy(Context context) {
		sRunning = false;
		if (sAudioManager != null && sAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
			sAudioManager.setMode(sPrevMode);
		}
		sAudioManager = null;
	}

	public static synchronized void start() {
		sRunning = true;
	}

	public static synchronized void stop() {
		sRunning = false;
	}
}
