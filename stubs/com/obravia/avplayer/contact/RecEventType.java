package com.obravia.avplayer.contact;

/**
 * Stand-in for the player library's recording and file-play events (the avplayer native library's
 * Java side), as a recCallBack reports them.
 */
public enum RecEventType {
	/** Playing a recorded file has reached its end. */
	AVRetPlayRecFinish,
	/** Writing a recording has finished. */
	AVRetPlayRecRecordFinish,
	/** A capture taken at a seek position is ready. */
	AVRetPlayRecSeekCapture,
	/** Current play time of the file. */
	AVRetPlayRecTime,
	/** Total play time of the file. */
	AVRetPlayRecTotalTime
}
