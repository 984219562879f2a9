package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One day of the playback day lists: its span from startTime to endTime (seconds since the epoch)
 * and the text the day is shown as (formatTime, e.g. "2024-05-01"). Two DayTime objects are equal
 * only when they are the same object: the screens find the selected day in their lists by identity.
 */
public class DayTime {
    private long startTime;
    private long endTime;
    private String formatTime;

    public DayTime(long startTime, long endTime, String formatTime) {
        setDayTime(startTime, endTime, formatTime);
    }

    public void setDayTime(long startTime, long endTime, String formatTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.formatTime = formatTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    @Override
    public String toString() {
        return "DayTime{" + formatTime + ", " + startTime + "-" + endTime + "}";
    }
}
