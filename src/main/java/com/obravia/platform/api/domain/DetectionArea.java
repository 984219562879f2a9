package com.obravia.platform.api.domain;

import android.graphics.Point;

import java.util.List;

/**
 * One human detection area: a polygon of points on the video picture (SetSmdAlarmRequest).
 */
public class DetectionArea {

    public int pointCount;
    public List<Point> points;
}
