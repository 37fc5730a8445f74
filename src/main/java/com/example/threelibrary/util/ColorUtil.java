/*
 * Inverts each colour channel; e.g. 0xFF102030 becomes 0xFFEFDFCF, alpha 0xFF kept.
 */
package com.example.threelibrary.util;

import android.graphics.Color;

public class ColorUtil {
    /** The RGB complement, alpha kept. */
    public static int invertColor(int color) {
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }
}
