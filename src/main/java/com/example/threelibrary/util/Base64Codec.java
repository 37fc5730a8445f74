package com.example.threelibrary.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of the app id as it goes into the agreement / privacy page paths (/per/..., /pri/...):
 * encoded twice, UTF-8, without line breaks.
 */
public class Base64Codec {
    public static String encodeTwice(String text) {
        return encode(encode(text == null ? "" : text));
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
