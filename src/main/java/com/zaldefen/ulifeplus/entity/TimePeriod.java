/*
 * Models one weekly schedule window, a set of day codes plus a start and end clock time, and
 * converts it to and from a compact text form such as Mon&Wed_08:05&17:30. parserTimePeriod reads
 * that form and formatTimePeriod writes it back with zero-padded times. getTimeString and
 * getWeeksString build display text, the latter mapping each day code to a localized string
 * resource.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePeriod {
    public static final String MON = "Mon";
    public static final String TUE = "Tue";
    public static final String WED = "Wed";
    public static final String THUR = "Thur";
    public static final String FRI = "Fri";
    public static final String SAT = "Sat";
    public static final String SUN = "Sun";

    public List<String> weeks = new ArrayList<>();
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public int index;

    public static TimePeriod parserTimePeriod(String periodStr) {
        // Splits at the underscore into the day part and the time part; input without an
        // underscore makes params[1] throw ArrayIndexOutOfBoundsException, and non-numeric hour or
        // minute text makes parseInt throw NumberFormatException.
        String params[] = periodStr.split("_");

        String weekStr = params[0];
        String times[] = params[1].split("&");
        String startTimeStr = times[0];
        String endTimeStr = times[1];

        String weeks[] = weekStr.split("&");
        String startTimes[] = startTimeStr.split(":");
        String endTimes[] = endTimeStr.split(":");

        TimePeriod timePeriod = new TimePeriod();
        // Worked example: Mon&Wed_08:05&17:30 gives weeks [Mon, Wed], start 8:05 and end 17:30,
        // since parseInt drops the leading zeros.
        timePeriod.weeks.addAll(Arrays.asList(weeks));
        timePeriod.startHour = Integer.parseInt(startTimes[0]);
        timePeriod.startMinute = Integer.parseInt(startTimes[1]);
        timePeriod.endHour = Integer.parseInt(endTimes[0]);
        timePeriod.endMinute = Integer.parseInt(endTimes[1]);
        return timePeriod;
    }

    /**
     * Inverse of parserTimePeriod: days joined by & with no trailing separator, then an
     * underscore, then start and end as HH:mm joined by &; hours or minutes below 10 get a leading
     * 0, so start 8:05 is written 08:05.
     */
    public String formatTimePeriod() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < weeks.size(); i++) {
            if (i == weeks.size() - 1) {
                buffer.append(weeks.get(i));
            } else {
                buffer.append(weeks.get(i) + "&");
            }
        }
        buffer.append("_");
        buffer.append(startHour < 10 ? "0" + startHour : startHour)
                .append(":")
                .append(startMinute < 10 ? "0" + startMinute : startMinute)
                .append("&");

        buffer.append(endHour < 10 ? "0" + endHour : endHour)
                .append(":")
                .append(endMinute < 10 ? "0" + endMinute : endMinute);
        return buffer.toString();
    }

    /**
     * Same padded times as formatTimePeriod but joined by a hyphen, for example 08:05-17:30, with
     * no day codes.
     */
    public String getTimeString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(startHour < 10 ? "0" + startHour : startHour)
                .append(":")
                .append(startMinute < 10 ? "0" + startMinute : startMinute)
                .append("-");
        buffer.append(endHour < 10 ? "0" + endHour : endHour)
                .append(":")
                .append(endMinute < 10 ? "0" + endMinute : endMinute);
        return buffer.toString();
    }

    /**
     * Localized day names are separated by single spaces with no trailing space; an empty weeks
     * list gives an empty string.
     */
    public String getWeeksString(Context context) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < weeks.size(); i++) {
            buffer.append(getWeek(context, weeks.get(i)));
            if (i != weeks.size() - 1) {
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }

    private String getWeek(Context context, String str) {
        switch (str) {
            case MON:
                str = context.getString(R.string.tp_monday);
                break;
            case TUE:
                str = context.getString(R.string.tp_tuesday);
                break;
            case WED:
                str = context.getString(R.string.tp_wed);
                break;
            case THUR:
                str = context.getString(R.string.tp_thursday);
                break;
            case FRI:
                str = context.getString(R.string.tp_friday);
                break;
            case SAT:
                str = context.getString(R.string.tp_saturday);
                break;
            case SUN:
                str = context.getString(R.string.tp_sun);
                break;
        }
        // A code that matches none of the seven constants is returned unchanged rather than
        // localized.
        return str;
    }
}
