package com.example.threelibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for doubles. */
public class ArithUtil {

    /** v1 / v2 rounded half up to scale decimal places (e.g. div(1, 3, 2) = 0.33). */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
