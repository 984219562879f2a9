/*
 * Reads the volume straight from the Body that ResultBody.of extracts, without keeping the body
 * object.
 */
package com.obravia.platform.device.result;

/**
 * The speaker volume (getSpeakerVolume): SpeakerVolume, as SetSpeakerVolumeRequest sends it.
 */
public class GetSpeakerVolumeResult extends DevResult {

	public int speakerVolume;

	public GetSpeakerVolumeResult(int channel, DevCmd platCmd, int eventType, int responseCode, String jsonStr) {
		super(channel, platCmd, eventType, responseCode, jsonStr);
	}

	@Override
	protected void parserJson(String jsonStr) {
		// A missing key or an empty reply gives 0.
		speakerVolume = ResultBody.of(jsonStr).optInt("SpeakerVolume");
	}
}
