package com.zaldefen.ulifeplus.data.cloud.entity;

import com.obravia.platform.api.contact.AlarmType;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

/**
 * An alarm recording on the device's SD card, as an event on the time scale: its span (seconds
 * since the epoch), the alarm type the device reported (AlarmType) and the kind of bar that type is
 * drawn as (see eventTypeOf). fileName is the recording's name on the card, empty when the list
 * gave none.
 */
public class AlarmEvent extends CameraEvent {
    private int alarmType;
    private String fileName;

    public AlarmEvent(long startTime, long endTime, int alarmType, String fileName) {
        super(startTime, endTime, eventTypeOf(alarmType));
        this.alarmType = alarmType;
        this.fileName = fileName;
    }

    /**
     * The kind of bar an alarm type is drawn as; the inverse of what the message screens store
     * (BellMessagePresenter): 1 Motion, 4 Sound, 6 Temp, 65 Cry, 66 Human, 12 CALLING, any other
     * type Normal.
     */
    static EventType eventTypeOf(int alarmType) {
        switch (alarmType) {
            case AlarmType.VIDEO_MOTION:
                return EventType.Motion;
            case AlarmType.AUDIO_MOTION:
                return EventType.Sound;
            case AlarmType.LOW_TEMP_ALARM:
                return EventType.Temp;
            case AlarmType.E_CRY_ALARM:
                return EventType.Cry;
            case AlarmType.HUMAN_TRACKING:
                return EventType.Human;
            case AlarmType.CALLING:
                return EventType.CALLING;
            default:
                return EventType.Normal;
        }
    }

    @Override
    public String toString() {
        return "AlarmEvent{" + eventType + ", " + startTime + "-" + endTime + ", alarmType=" + alarmType
                + (fileName == null || fileName.isEmpty() ? "" : ", " + fileName) + "}";
    }
}
