// Stand-in for Umeng crash reporting (UMCrash): the custom log is only written to logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", "custom log " + type, e);
    }
}
