package com.obravia.avplayer.contact;

/**
 * Stand-in for the player library's decoder output kinds (the avplayer native library's Java
 * side): what a decCallBack carries, decoded data (YUV420 frames, AUDIO pcm) or a decoder event.
 */
public enum DecType {
	YUV420,
	AUDIO,
	/** The TF-card playback cache is full / has room again. */
	TF_CACHE_BUF_FULL,
	TF_CACHE_BUF_IDLE,
	/** A recording is being loaded / has loaded. */
	REC_LOADING,
	REC_LOAD_SUCCESS,
	/** A TF-card capture, recording or playback has finished. */
	TF_CAPTURE_FINISH,
	TF_RECORD_FINISH,
	TF_PLAYBACK_FINISH
}
