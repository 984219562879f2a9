package com.obravia.platform.device.domain;

import java.util.List;

/**
 * The SD card files of one day (GetFileForDayResult).
 */
public class FileForDay {

	public List<ForDay> dayFile;

	public static class ForDay {

		public String fileName;
		/** start of the recording, seconds since the epoch, as text */
		public String fileTime;
		/** in KB */
		public int fileSize;
		public int fileType;
	}
}
