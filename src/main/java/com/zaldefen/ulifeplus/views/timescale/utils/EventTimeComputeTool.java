package com.zaldefen.ulifeplus.views.timescale.utils;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups of events by time (seconds). Lists are scanned in order, so with overlapping events the
 * first one in the list wins.
 */
public class EventTimeComputeTool {

    /**
     * The event whose span holds time (ends included), or null.
     */
    public static CameraEvent findEvent(List<CameraEvent> list, long time) {
        if (list == null) {
            return null;
        }
        for (CameraEvent event : list) {
            if (event != null && event.getStartTime() <= time && time <= event.getEndTime()) {
                return event;
            }
        }
        return null;
    }

    /**
     * The event holding time, else the one with the smallest gap to it (before or after), or null
     * for an empty list.
     */
    public static CameraEvent findNearEvent(List<CameraEvent> list, long time) {
        CameraEvent found = findEvent(list, time);
        if (found != null || list == null) {
            return found;
        }
        long best = Long.MAX_VALUE;
        for (CameraEvent event : list) {
            if (event == null) {
                continue;
            }
            long gap = event.getStartTime() > time ? event.getStartTime() - time : time - event.getEndTime();
            if (gap < best) {
                best = gap;
                found = event;
            }
        }
        return found;
    }

    /**
     * The events that overlap startTime..endTime.
     */
    public static List<CameraEvent> findEventTimeList(long startTime, long endTime, List<CameraEvent> list) {
        List<CameraEvent> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (CameraEvent event : list) {
            if (event != null && event.getEndTime() >= startTime && event.getStartTime() <= endTime) {
                result.add(event);
            }
        }
        return result;
    }
}
