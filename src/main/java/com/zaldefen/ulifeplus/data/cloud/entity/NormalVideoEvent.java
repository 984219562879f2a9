package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

/**
 * A plain (not alarm-triggered) recording on the device's SD card, as an event on the time scale:
 * its span in seconds since the epoch, drawn as a Normal bar.
 */
public class NormalVideoEvent extends CameraEvent {

    public NormalVideoEvent(long startTime, long endTime) {
        super(startTime, endTime, EventType.Normal);
    }
}
