package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * An alarm recording in the cloud, as an event on the time scale: its span, its alarm type
 * (AlarmType) and the kind of bar that type is drawn as (the same as for an SD-card alarm, see
 * AlarmEvent.eventTypeOf).
 */
public class AlarmVideoEvent extends CameraEvent {
    private int alarmType;

    public AlarmVideoEvent(long startTime, long endTime, int alarmType) {
        super(startTime, endTime, AlarmEvent.eventTypeOf(alarmType));
        this.alarmType = alarmType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    @Override
    public String toString() {
        return "AlarmVideoEvent{" + eventType + ", " + startTime + "-" + endTime + ", alarmType=" + alarmType + "}";
    }
}
