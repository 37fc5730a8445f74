/*
 * Returns an id that stays fixed for one installation: the first call stores a random 32-character
 * hex UUID, and later calls read it back.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** An id made once per installation and kept in the preferences. */
public class DeviceIdUtil {
    public static String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String id = prefs.getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply() updates the in-memory preferences at once, so later reads see the id.
            prefs.edit().putString("installId", id).apply();
        }
        return id;
    }
}
