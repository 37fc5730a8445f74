package com.example.threelibrary.util;

/** Durations as text. */
public class TimeUtil {

    /** A duration in milliseconds as text, e.g. 3723456 gives "1小时2分3秒456毫秒", 1500 gives "1秒500毫秒". */
    public static String formatDuration(long millis) {
        long hours = millis / 3_600_000L;
        long minutes = millis % 3_600_000L / 60_000L;
        long seconds = millis % 60_000L / 1000L;
        long rest = millis % 1000L;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds).append("秒");
        sb.append(rest).append("毫秒");
        return sb.toString();
    }
}
