package com.zaldefen.ulifeplus.views.timescale.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One recording on the time scale, from startTime to endTime (seconds since the epoch), of kind
 * eventType (Normal unless a subclass says otherwise). Screens hang what they need to play it on
 * the event: obj (one file) or cloudPlayInfos (its file list), fetched under lock when two threads
 * may ask for them. Events sort by start time, then end time.
 */
public class CameraEvent implements Comparable<CameraEvent> {
    /** guards the lazy fetch of the event's files */
    public final Object lock = new Object();

    public EventType eventType;
    protected long startTime;
    protected long endTime;
    private boolean currentPlay;
    private boolean played;
    private Object obj;
    private Object cloudPlayInfos;

    public CameraEvent(long startTime, long endTime) {
        this(startTime, endTime, EventType.Normal);
    }

    public CameraEvent(long startTime, long endTime, EventType eventType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventType = eventType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getStartTextTime() {
        return formatTime(startTime);
    }

    public String getEndTextTime() {
        return formatTime(endTime);
    }

    private static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public boolean isCurrentPlay() {
        return currentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        this.currentPlay = currentPlay;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    /**
     * The single file this event plays from, or null while not fetched.
     */
    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * The list of files this event plays from, or null while not fetched.
     */
    public Object getCloudPlayInfos() {
        return cloudPlayInfos;
    }

    public void setCloudPlayInfos(Object cloudPlayInfos) {
        this.cloudPlayInfos = cloudPlayInfos;
    }

    @Override
    public int compareTo(CameraEvent o) {
        if (startTime != o.startTime) {
            return startTime < o.startTime ? -1 : 1;
        }
        return endTime < o.endTime ? -1 : (endTime == o.endTime ? 0 : 1);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + eventType + ", " + startTime + "-" + endTime + "}";
    }
}
