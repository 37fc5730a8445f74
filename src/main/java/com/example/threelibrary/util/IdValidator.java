package com.example.threelibrary.util;

/** Emptiness checks for ids and other strings; the same rule as StringUtils. */
public class IdValidator {
    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isValid(String s) {
        return StringUtils.isNotEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }
}
