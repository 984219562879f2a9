package com.zaldefen.ulifeplus.views.timescale.interfaces;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * Told the time under the center line after a scroll (fromUser true) or an automatic move.
 * The events are those under that time, or null.
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime,
                        long scaleStartTime, long longScaleTimeDuration,
                        CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent);
}
