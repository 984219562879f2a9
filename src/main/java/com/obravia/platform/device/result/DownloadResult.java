package com.obravia.platform.device.result;

import org.json.JSONObject;

/**
 * A step of a file download (download): DownloadStatus (4 carries the file length in Progress, 5 a
 * progress update, any other value ends the transfer) and Progress.
 */
public class DownloadResult extends DevResult {

	private int downloadStatus;
	private int progress;

	public DownloadResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		JSONObject body = ResultBody.of(jsonStr);
		downloadStatus = body.optInt("DownloadStatus");
		progress = body.optInt("Progress");
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public int getProgress() {
		return progress;
	}
}
