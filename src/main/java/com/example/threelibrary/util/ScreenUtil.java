package com.example.threelibrary.util;

import android.content.Context;

/** Screen sizes in dp, for the ad SDKs' size hints. */
public class ScreenUtil {
    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /** The screen's whole height in pixels. */
    public static int getTotalHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
