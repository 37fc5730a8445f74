package com.example.threelibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimeFormatUtil {
    /**
     * 格式化时间为分钟和秒钟的字符串表示形式。
     *
     * @param secondTime 以秒为单位的时间，例如 125 秒会被转换为 "02:05".
     * @return 格式化后的时间字符串，例如 "02:05".
     */
    public static String formatMinutesSeconds(int secondTime) {
        // 格式化输入的时间为分钟和秒钟的字符串表示形式
        StringBuilder timeBuilder = new StringBuilder();

        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        int minutes = secondTime / 60;
        int seconds = secondTime % 60;

        if (minutes < 10) {
            timeBuilder.append("0").append(minutes);
        } else {
            timeBuilder.append(minutes);
        }

        timeBuilder.append(":");

        if (seconds < 10) {
            timeBuilder.append("0").append(seconds);
        } else {
            timeBuilder.append(seconds);
        }

        return timeBuilder.toString();
    }

    /**
     * 格式化时间戳为日期时间字符串。
     * <p>
     * This method takes a timestamp as input; one shorter than 13 digits
     * is taken as seconds, otherwise as milliseconds. It is converted into
     * a formatted date and time string using the "yyyy-MM-dd HH:mm:ss" format.
     *
     * @param timestamp 表示时间的时间戳（秒或毫秒）。
     * @return 格式化后的日期时间字符串。
     */
    public static String formatTimestamp(String timestamp) {
        // A new formatter per call, since SimpleDateFormat must not be shared across threads. It
        // uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws NumberFormatException for null or non-numeric input.
        long time = new Long(timestamp);
        // A 10-digit value is treated as seconds and multiplied by 1000; 13 digits or more are
        // used as milliseconds.
        if (timestamp.length() < 13) {
            time = time * 1000;
        }
        String date = sdf.format(new Date(time));
        return date;
    }
}
