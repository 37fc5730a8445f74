package com.example.threelibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** Sizes of the system bars. */
public class SystemUtils {

    /**
     * The size of the navigation bar: the part of the real screen the app's window does not get,
     * on the right (x) or at the bottom (y). 0,0 when there is none.
     */
    public static Point getNavigationBarSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return new Point();
        }
        Display display = windowManager.getDefaultDisplay();
        Point appSize = new Point();
        display.getSize(appSize);
        Point realSize = new Point();
        display.getRealSize(realSize);
        if (appSize.x < realSize.x) {
            return new Point(realSize.x - appSize.x, appSize.y);
        }
        if (appSize.y < realSize.y) {
            return new Point(appSize.x, realSize.y - appSize.y);
        }
        return new Point();
    }

    /** The height of the status bar in pixels (the system's status_bar_height, else 25 dp). */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (25 * metrics.density + 0.5f);
    }
}
