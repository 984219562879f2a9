package com.zaldefen.media.player.nvr;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.media.player.VideoPlayView;

/**
 * The player of one recorder (NVR) channel: the device-stream player bound to the channel it
 * draws. Decoder events other than pictures and sound go to onDataCallback with their ordinal.
 */
public abstract class VideoPlay extends com.zaldefen.media.player.VideoPlay {

	/** a recorder's product type */
	private static final int PRODUCT_NVR = 2;

	public VideoPlay() {
		super(PRODUCT_NVR);
	}

	public abstract void onDataCallback(int format);

	/** Draws the pictures of the given channel with renderer (each channel has its own player). */
	public void setRenderer(GlRenderer renderer, int channel) {
		setRenderer(renderer);
	}

	/** true for the live stream of the channel, false for its recordings */
	public void setPlayType(boolean isLive) {
		setStreamType(isLive ? VideoPlayView.StreamType.LiveStream : VideoPlayView.StreamType.TFRecStream);
	}

	@Override
	public void onTFCallbackEvent(DecType decType, byte[] data, String info) {
		onDataCallback(decType.ordinal());
	}

	@Override
	public void initAudioParams(int samplingBit, int samplingRate, int track) {
	}
}
