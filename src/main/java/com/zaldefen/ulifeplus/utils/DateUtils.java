package com.zaldefen.ulifeplus.utils;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times as text, in the phone's time zone, and the day cells of a month calendar.
 * Time stamps are in milliseconds unless a method says otherwise.
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /** The time stamp (ms) as "yyyy-MM-dd HH:mm:ss". */
    public static String stampToDate(long stamp) {
        return stampToDate(stamp, DEFAULT_PATTERN);
    }

    /** The time stamp (ms) in the SimpleDateFormat pattern. */
    public static String stampToDate(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }

    public static String dateToStr(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * The text read with format.
     *
     * @return the date, or null when the text does not fit the format
     */
    public static Date strToDate(String text, SimpleDateFormat format) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The time stamp (ms) of the text read with the SimpleDateFormat pattern; 0 when the text does
     * not fit the pattern.
     */
    public static long stringToTime(String pattern, String text) {
        Date date = strToDate(text, new SimpleDateFormat(pattern, Locale.getDefault()));
        return date == null ? 0 : date.getTime();
    }

    /** A play time of seconds as "mm:ss" (minutes go past 59: 3725 s gives "62:05"). */
    public static String getPlayTimeMin(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A play time of seconds as "HH:mm:ss" (3725 s gives "01:02:05"). */
    public static String getPlayTimeHour(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A duration of seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (seconds >= 3600) {
            return getPlayTimeHour((int) seconds);
        }
        return getPlayTimeMin((int) seconds);
    }

    /**
     * The cells of the calendar page of one month (month 1-12): whole weeks from Sunday to
     * Saturday, so the page starts with the last days of the month before (getMonth() 0) and ends
     * with the first days of the month after (getMonth() 2); the days of the month itself have
     * getMonth() 1. Every cell has its date as "yyyy-MM-dd" and is neither selected nor signed.
     */
    public static List<DateBean> getCalendar(int year, int month) {
        List<DateBean> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        int cells = leading + daysInMonth;
        if (cells % 7 != 0) {
            cells += 7 - cells % 7;
        }
        for (int i = 0; i < cells; i++) {
            int which = i < leading ? 0 : (i < leading + daysInMonth ? 1 : 2);
            list.add(new DateBean(format.format(calendar.getTime()),
                    String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), which));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * One day cell of a month calendar.
     */
    public static class DateBean {
        private final String dateString;
        private final String week;
        private final int month;
        private boolean selected;
        private boolean sign;
        private DayTime dayTime;

        public DateBean(String dateString, String week, int month) {
            this.dateString = dateString;
            this.week = week;
            this.month = month;
        }

        /** the day as "yyyy-MM-dd" */
        public String getDateString() {
            return dateString;
        }

        /** the day of the month as shown in the cell, e.g. "7" */
        public String getWeek() {
            return week;
        }

        /** 0: a day of the month before, 1: of the month shown, 2: of the month after */
        public int getMonth() {
            return month;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** whether the day has something to show (marked in the cell) */
        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        /** the time range of the day that the screen attached, or null */
        public DayTime getDayTime() {
            return dayTime;
        }

        public void setDayTime(DayTime dayTime) {
            this.dayTime = dayTime;
        }
    }
}
