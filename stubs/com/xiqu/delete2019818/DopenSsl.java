// Stand-in for the app's native AES key provider (DopenSsl): the real key is not available here, so
// key and IV come from the system properties app.aes.key / app.aes.iv (16 bytes each, AES-128-CBC).
package com.xiqu.delete2019818;

import android.content.Context;

public class DopenSsl {
    private static final String DEFAULT_KEY = "0123456789abcdef";
    private static final String DEFAULT_IV = "fedcba9876543210";

    public static String getAesKey(Context context) {
        return System.getProperty("app.aes.key", DEFAULT_KEY);
    }

    public static String getAesIv(Context context) {
        return System.getProperty("app.aes.iv", DEFAULT_IV);
    }
}
