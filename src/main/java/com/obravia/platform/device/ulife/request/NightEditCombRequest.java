package com.obravia.platform.device.ulife.request;

import java.util.List;

/**
 * The setNightLampComb command of a night lamp: Effect, Audio, Light and PlayList. DevCmd names
 * no such command, so no listener is told of its reply.
 */
public class NightEditCombRequest extends UlifeDevRequest {

	public NightEditCombRequest(String deviceId, int effect, audio audio, light light) {
		super("setNightLampComb", deviceId);
		put("Effect", effect);
		put("Audio", audio);
		put("Light", light);
	}

	public NightEditCombRequest(String deviceId, int effect, audio audio, light light, List<play> playList) {
		this(deviceId, effect, audio, light);
		put("PlayList", playList);
	}

	/** the sound part of a combination */
	public static class audio {
	}

	/** the light part of a combination */
	public static class light {
	}

	/** one entry of the play list */
	public static class play {
	}
}
