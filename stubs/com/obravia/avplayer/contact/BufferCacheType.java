package com.obravia.avplayer.contact;

/**
 * Stand-in for the player library's buffer kinds (the avplayer native library's Java side): which
 * cache GosMediaPlayer.setBufferSize sizes. StreamCache holds the frames of a live device stream.
 */
public enum BufferCacheType {
	StreamCache,
	FileCache
}
