package com.obravia.platform.device.domain;

import java.util.List;

/**
 * The days that have SD card files (GetFileForMonthResult).
 */
public class FileForMonth {

	public List<ForMonth> mothFile;

	public static class ForMonth {

		/** the day, yyyyMMdd */
		public String monthTime;
		public int fileNum;
	}
}
