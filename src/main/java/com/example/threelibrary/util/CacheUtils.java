/*
 * putObject turns a value into JSON with Gson and applies the edit asynchronously; getObject reads
 * the string back and parses it into the class asked for.
 */
package com.example.threelibrary.util;

import android.content.Context;

import com.google.gson.Gson;

/** Keeps objects as JSON in the shared preferences file "user" (cleared by TrStatic.logout); null removes the key. */
public class CacheUtils {
    private static final String FILE = "user";

    public static Object getObject(Context context, String key, Class<?> cls) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putObject(Context context, String key, Object value) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }
}
