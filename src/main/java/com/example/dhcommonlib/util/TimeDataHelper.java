package com.example.dhcommonlib.util;

import java.util.Calendar;

/**
 * Bounds of the calendar's day, in milliseconds, in the calendar's time zone.
 */
public class TimeDataHelper {

    /**
     * 00:00:00.000 of the day.
     */
    public static long getStartTimeByDay(Calendar calendar) {
        return timeOfDay(calendar, 0, 0, 0, 0);
    }

    /**
     * 23:59:59.999 of the day.
     */
    public static long getEndTimeByDay(Calendar calendar) {
        return timeOfDay(calendar, 23, 59, 59, 999);
    }

    private static long timeOfDay(Calendar calendar, int hour, int minute, int second, int millisecond) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, second);
        day.set(Calendar.MILLISECOND, millisecond);
        return day.getTimeInMillis();
    }
}
