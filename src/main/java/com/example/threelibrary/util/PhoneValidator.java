package com.example.threelibrary.util;

/**
 * Checks a mobile number typed in the register screen (mainland: 11 digits starting 13-19).
 */
public class PhoneValidator {
    public static boolean isMobileNumber(String phone) {
        return PhoneFormatCheckUtils.isChinaPhoneLegal(phone);
    }
}
