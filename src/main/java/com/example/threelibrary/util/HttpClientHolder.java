package com.example.threelibrary.util;

import okhttp3.OkHttpClient;

/** One HTTP client for the whole app. */
public class HttpClientHolder {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
