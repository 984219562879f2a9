/*
 * Turns the FileList array of a getFileForDay reply into a FileForDay. Its dayFile list holds one
 * ForDay for each file entry, kept in reply order.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForDay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The SD card files of one day (getFileForDay): FileList of FileName, FileTime, FileSize,
 * FileType.
 */
public class GetFileForDayResult extends DevResult {

	private FileForDay fileForDay;

	public GetFileForDayResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		fileForDay = new FileForDay();
		// dayFile starts empty, so a reply without FileList still gives a usable, empty list.
		fileForDay.dayFile = new ArrayList<FileForDay.ForDay>();
		JSONArray list = body.optJSONArray("FileList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// Entries that are not objects are skipped, so dayFile may be shorter than FileList.
			if (item != null) {
				FileForDay.ForDay file = new FileForDay.ForDay();
				file.fileName = item.optString("FileName", null);
				// FileTime stays text as the reply sends it, and is null when absent.
				file.fileTime = item.optString("FileTime", null);
				file.fileSize = item.optInt("FileSize");
				file.fileType = item.optInt("FileType");
				fileForDay.dayFile.add(file);
			}
		}
	}

	public FileForDay getFileForDay() {
		return fileForDay;
	}
}
