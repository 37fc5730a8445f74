package com.example.threelibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns a "yyyy-MM-dd HH:mm:ss" time (as TimeFormatUtil.formatTimestamp gives it) into how long
 * ago it was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, N天前, then MM-dd within the year and
 * yyyy-MM-dd before it.
 */
public class DateParser {
    private static final long ONE_MINUTE = 60_000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    public static String formatDate(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        return format(date, new Date());
    }

    public static String parse(String time) throws ParseException {
        return formatDate(time);
    }

    static String format(Date date, Date now) {
        long delta = now.getTime() - date.getTime();
        // A time in the future (a device clock behind the server's) counts as just now.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        int days = daysBetween(then, today);
        if (days == 0) {
            return delta / ONE_HOUR + "小时前";
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (days < 7) {
            return days + "天前";
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Calendar days from the day of a to the day of b. */
    private static int daysBetween(Calendar a, Calendar b) {
        Calendar dayA = (Calendar) a.clone();
        Calendar dayB = (Calendar) b.clone();
        for (Calendar c : new Calendar[]{dayA, dayB}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((dayB.getTimeInMillis() - dayA.getTimeInMillis()) / (24.0 * ONE_HOUR));
    }
}
