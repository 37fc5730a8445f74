package com.example.threelibrary.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {
    /** False for an activity that is finishing or destroyed. */
    public static boolean isAvailable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
