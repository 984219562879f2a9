package com.zaldefen.media.player.talk;

import com.obravia.platform.device.base.Connection;

/**
 * Talk as a live stream (full duplex): the talk channel is opened on the device, and once it
 * answers the microphone's sound is sent as it is read, until the talk stops.
 */
public abstract class StreamTalkPlay extends TalkPlay {

	private volatile boolean isTalking;

	public StreamTalkPlay(int channel, Connection connection, int viewTag) {
		super(channel, connection, viewTag);
	}

	@Override
	public boolean startTalk() {
		if (mConnection == null) {
			return false;
		}
		isTalking = true;
		mConnection.startTalk(mChannel);
		return false;
	}

	@Override
	protected void onTalkOpened(boolean success) {
		if (success && isTalking) {
			startCapture();
		} else {
			isTalking = false;
		}
	}

	@Override
	protected void onPcm(byte[] data, int length) {
		if (isTalking && mConnection != null) {
			mConnection.sendTalkData(mChannel, data, length);
		}
	}

	@Override
	public void stopTalk() {
		boolean wasTalking = isTalking;
		isTalking = false;
		stopCapture();
		if (wasTalking && mConnection != null) {
			mConnection.stopTalk(mChannel);
		}
	}
}
