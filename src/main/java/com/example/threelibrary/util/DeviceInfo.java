/*
 * Reads the device brand, model and Android release straight from android.os.Build, unchanged.
 */
package com.example.threelibrary.util;

import android.os.Build;

public class DeviceInfo {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
