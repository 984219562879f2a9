package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the echo-cancellation module's audio routing call: sends the played sound to the
 * loudspeaker unless a wired or Bluetooth headset is connected.
 */
public final class EchoCancel {

	private EchoCancel() {
	}

	public static void setplayertospeaker(Context context) {
		AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.setSpeakerphoneOn(!am.isWiredHeadsetOn() && !am.isBluetoothA2dpOn());
		}
	}
}
