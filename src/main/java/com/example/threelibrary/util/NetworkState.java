/*
 * Reports whether the active network is connected, using the application instance so callers need
 * no Context.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.threelibrary.BaseApplication;

public class NetworkState {
    public static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
