/*
 * isNetworkAvailable delegates to NetworkState, and showNetworkDialog builds on TrStatic's confirm
 * dialog, acting only on the result code it reports.
 */
package com.example.threelibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络检查：是否有可用网络；没有时提示用户去系统设置打开网络。
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetworkState.isAvailable();
    }

    /** Tells the user the network is off; confirming opens the system's wireless settings. */
    public static void showNetworkDialog(final Activity activity) {
        TrStatic.showConfirmDialog(activity, "当前网络不可用，请检查网络设置", "网络提示", "去设置", "取消", new TrStatic.OnCommonListener() {
            @Override
            public void callback(RequestResult requestResult) {
                // Only result code 1 starts the wireless settings screen; any other code leaves
                // things as they are.
                if (requestResult.getCode() == 1) {
                    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
    }
}
