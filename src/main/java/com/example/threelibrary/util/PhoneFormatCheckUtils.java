package com.example.threelibrary.util;

import java.util.regex.Pattern;

/**
 * Checks a phone number typed in the account screens: a mainland mobile number (11 digits starting
 * 13-19) or a Hong Kong number (8 digits starting 5, 6, 8 or 9).
 */
public class PhoneFormatCheckUtils {
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HK_PHONE = Pattern.compile("^[5689]\\d{7}$");

    public static boolean isPhoneLegal(String str) {
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    public static boolean isChinaPhoneLegal(String str) {
        return str != null && CHINA_MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isHKPhoneLegal(String str) {
        return str != null && HK_PHONE.matcher(str.trim()).matches();
    }
}
