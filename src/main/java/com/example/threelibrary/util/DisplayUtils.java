/*
 * Screen width, height and dp-to-pixel conversion, all from the context's display metrics.
 */
package com.example.threelibrary.util;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 is 27.5 +
        // 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
