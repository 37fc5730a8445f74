/*
 * Marks a crash in private preferences and then passes the exception on to whatever handler is the
 * current default.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 记录崩溃标记
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is saved before the process goes down.
        sharedPreferences.edit().putBoolean("crash_detected", true).commit();

        sharedPreferences.getBoolean("crash_detected", false);

        sharedPreferences.getBoolean("crash_detected", false);

        // 交给默认异常处理器处理崩溃
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t, e);
    }

}
