package com.example.threelibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short forms of counts: below 10000 as is, then 1.2万, then 3.4亿 (one decimal, trailing .0
 * dropped).
 */
public class NumberFormatUtil {

    public static String formatCount(long count) {
        if (count < 10_000L) {
            return String.valueOf(count);
        }
        if (count < 100_000_000L) {
            return oneDecimal(count, 10_000L) + "万";
        }
        return oneDecimal(count, 100_000_000L) + "亿";
    }

    private static String oneDecimal(long count, long unit) {
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString();
    }
}
