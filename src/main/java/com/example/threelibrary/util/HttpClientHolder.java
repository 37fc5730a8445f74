package com.example.threelibrary.util;

/** One HTTP client for the whole app. */
public class HttpClientHolder {
    private static yf.b0_2 client;

    public static synchronized yf.b0_2 getClient() {
        if (client == null) {
            client = new yf.b0_2();
        }
        return client;
    }
}
