package com.example.threelibrary.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Status bar helpers. */
public class StatusBarUtil {
    /**
     * Whether the screen keeps the plain status bar: the system has no translucent status bar
     * (before KitKat), or the window is full screen and shows none.
     */
    public static boolean isDisabled(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
