package com.obravia.platform.device.inter;

import com.obravia.platform.device.domain.AvFrame;

/**
 * Where a connection delivers the frames of a stream it opened (startVideo, startNvrVideo).
 */
public interface IVideoPlay {

	void onVideoStream(String deviceId, AvFrame frame);
}
