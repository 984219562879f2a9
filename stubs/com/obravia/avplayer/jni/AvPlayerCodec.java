package com.obravia.avplayer.jni;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;

/**
 * Stand-in for the native player codec (the JNI holder of the avplayer library): here it keeps
 * only the callback types through which a player hands out what it decoded (frames, audio,
 * decoder events) and what it recorded. There is no native decoder: no frame is decoded.
 */
public final class AvPlayerCodec {

	private AvPlayerCodec() {
	}

	/** Receives decoded data (YUV420 frames, AUDIO pcm) and decoder events (the other DecTypes). */
	public interface OnDecCallBack {
		void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int param1, int param2,
				int param3, int param4, String info);
	}

	/** Receives the recording and file-play events (RecEventType) with their two values. */
	public interface OnRecCallBack {
		void recCallBack(RecEventType eventType, long value, long reserve);
	}

	/** Receives encoded data (talk audio) from the player's encoder. */
	public interface OnEncCallBack {
		void encCallBack(byte[] data, int dataSize);
	}
}
