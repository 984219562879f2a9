/*
 * Fixed zoom levels for a time ruler. Each level gives the seconds spanned by a long mark, how
 * many short intervals divide it, and the smallest step a move may take. The short-mark length and
 * the step count come from integer division. getNextTimeScaleByOrder moves one level finer or
 * coarser, chosen by the DES or ASC constant.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

public enum TimeScale {
    /**
     * TenSecond divides into ten 1-second marks, while every other level uses four intervals; for
     * example TwoHour gives 7200 / 4 = 1800 per short mark.
     */
    TenSecond(10, 10, 1),
    FortySecond(40, 4, 1),
    TwoMinute(2 * 60, 4, 1),
    FourMinute(4 * 60, 4, 1),
    TwentyMinute(20 * 60, 4, 1),
    FortyMinute(40 * 60, 4, 1),
    TwoHour(2 * 60 * 60, 4, 1),
    FourHour(4 * 60 * 60, 4, 1),;
    /**
     * Direction codes for getNextTimeScaleByOrder: DES moves to a finer level and ASC to a coarser
     * one.
     */
    public static final int DES = 0;
    public static final int ASC = 1;
    private int longTimeDuration;
    private int intervalNum;
    private int shortScaleDuration;
    private int minMoveScaleDuration;

    TimeScale(int longTimeDuration, int intervalNum, int minMoveScaleDuration) {
        this.longTimeDuration = longTimeDuration;
        this.intervalNum = intervalNum;
        // Integer division, and every constant divides exactly, e.g. FortySecond gives 40 / 4 = 10
        // and FourHour gives 14400 / 4 = 3600.
        this.shortScaleDuration = longTimeDuration / intervalNum;
        this.minMoveScaleDuration = minMoveScaleDuration;
    }

    public int getLongTimeDuration() {
        return longTimeDuration;
    }

    public int getIntervalNum() {
        return intervalNum;
    }

    public int getShortScaleDuration() {
        return shortScaleDuration;
    }

    public int getMinMoveScaleDuration() {
        return minMoveScaleDuration;
    }

    /**
     * Count of minimum steps in one short interval. With the step of 1 used by every level this
     * equals the short duration, e.g. 30 for TwoMinute.
     */
    public int getMinMoveScaleIntervalNum() {
        return shortScaleDuration / minMoveScaleDuration;
    }

    /**
     * Returns the neighbouring level; an order other than DES or ASC returns the input unchanged.
     */
    public static TimeScale getNextTimeScaleByOrder(TimeScale curTimeScale, int order) {
        switch (order) {
            case DES://减小
                switch (curTimeScale) {
                    case FourHour:
                        curTimeScale = TimeScale.TwoHour;
                        break;
                    case TwoHour:
                        curTimeScale = TimeScale.FortyMinute;
                        break;
                    case FortyMinute:
                        curTimeScale = TimeScale.TwentyMinute;
                        break;
                    case TwentyMinute:
                        curTimeScale = TimeScale.FourMinute;
                        break;
                    case FourMinute:
                        curTimeScale = TimeScale.TwoMinute;
                        break;
                    // FortySecond is the finest level reached when decreasing, so TwoMinute and
                    // FortySecond both map to it, and TenSecond is left as it is.
                    case TwoMinute:
                    case FortySecond:
                        curTimeScale = TimeScale.FortySecond;
                        break;
                    case TenSecond:
                        break;
                }
                break;
            case ASC://增大
                switch (curTimeScale) {
                    // FourHour is the coarsest level, so it maps to itself; for example,
                    // FourMinute goes to TwentyMinute. TenSecond stays unchanged rather than
                    // stepping up.
                    case FourHour:
                    case TwoHour:
                        curTimeScale = TimeScale.FourHour;
                        break;
                    case FortyMinute:
                        curTimeScale = TimeScale.TwoHour;
                        break;
                    case TwentyMinute:
                        curTimeScale = TimeScale.FortyMinute;
                        break;
                    case FourMinute:
                        curTimeScale = TimeScale.TwentyMinute;
                        break;
                    case TwoMinute:
                        curTimeScale = TimeScale.FourMinute;
                        break;
                    case FortySecond:
                        curTimeScale = TimeScale.TwoMinute;
                        break;
                    case TenSecond:
                        break;
                }
                break;
        }
        return curTimeScale;
    }
}
