package com.example.threelibrary.util;

import android.content.Context;
import android.net.TrafficStats;

public class TrafficUtil {
    /** The app's uid, or -1 when it can't be read. */
    public static int getUid(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Bytes received and sent by the uid. */
    public static long getUidBytes(int uid) {
        return Math.max(0, TrafficStats.getUidRxBytes(uid)) + Math.max(0, TrafficStats.getUidTxBytes(uid));
    }
}
