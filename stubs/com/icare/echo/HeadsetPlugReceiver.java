package com.icare.echo;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Stand-in for the echo-cancellation module's headset receiver: a headset plugged in or connected
 * takes the sound from the loudspeaker, a headset removed (or audio becoming noisy) gives it back.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	public HeadsetPlugReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (action == null || am == null) {
			return;
		}
		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			am.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
		} else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
			am.setSpeakerphoneOn(state != BluetoothProfile.STATE_CONNECTED);
		} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			am.setSpeakerphoneOn(true);
		}
	}
}
