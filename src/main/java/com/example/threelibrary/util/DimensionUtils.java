package com.example.threelibrary.util;

import android.content.Context;

/** Unit conversions. */
public class DimensionUtils {
    /** dp to pixels on the context's display, rounded. */
    public static int toPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
