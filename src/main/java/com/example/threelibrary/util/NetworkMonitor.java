/*
 * Reports the device's current connection as a string and logs connectivity changes. The static
 * getNetworkType queries ConnectivityManager directly. On API 23 and later it reads the active
 * network's transports and otherwise scans all networks; on older APIs it reads the active
 * NetworkInfo. registerCallback keeps the manager and callback in instance fields so that a repeat
 * call unregisters the earlier callback first. Its callbacks mostly log, and a lost network
 * triggers two delayed getNetworkType calls.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

public class NetworkMonitor {

    /**
     * Both are null until registerCallback runs; afterwards they hold the registration that the
     * next call removes.
     */
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    // 获取当前网络类型
    public static String getNetworkType(Context context) {
        // Results are "WIFI", "MOBILE", a descriptive phrase when no such transport is found, or
        // null when the service is unavailable or, below API 23, the connected network is neither
        // type.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 如果 connectivityManager 为 null，直接返回
        if (connectivityManager == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 使用 getActiveNetwork() 和 NetworkCapabilities 判断网络类型
            Network network = connectivityManager.getActiveNetwork();

            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Once capabilities exist this branch always returns, so an active network with
                // neither transport reports no known connection without trying the scan below;
                // WiFi is tested first, so a network with both transports counts as WIFI.
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.d("NetworkMonitor", "Manually checked: Connected to WiFi.");
                        return "WIFI";
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.d("NetworkMonitor", "Manually checked: Connected to Mobile Data.");
                        return "MOBILE";
                    } else {
                        Log.d("NetworkMonitor", "Manually checked: No known internet connection.");
                        return "No know internet";
                    }
                }
            }
            // 没有活动网络或无法获取其能力时，尝试遍历所有网络
            Network[] allNetworks = connectivityManager.getAllNetworks();
            // Within each network cellular is tested before WiFi, the reverse of the
            // active-network check, and the first network in getAllNetworks order with either
            // transport decides the result.
            for (Network net : allNetworks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(net);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.d("NetworkMonitor", "Manually checked (fallback): Connected to Mobile Data.");
                        return "MOBILE";
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.d("NetworkMonitor", "Manually checked (fallback): Connected to WiFi.");
                        return "WIFI";
                    }
                }
            }
            // Also reached when getAllNetworks returns an empty array.
            Log.d("NetworkMonitor", "Manually checked: No active network.");
            return "No active network";
        } else {
            // 兼容低于 API 23 的版本
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A connected network of another type, neither WIFI nor MOBILE, falls out of both
            // branches and returns null below.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.d("NetworkMonitor", "Manually checked: Connected to WiFi.");
                    return "WIFI";
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.d("NetworkMonitor", "Manually checked: Connected to Mobile Data.");
                    return "MOBILE";
                }
            } else {
                Log.d("NetworkMonitor", "Manually checked: No internet connection.");
                return "No internet connection";
            }
        }
        // 如果都没有成功，返回 null
        return null;
    }


    // 注册网络状态监听器
    public void registerCallback(Context context) {
        // Removing the earlier callback first keeps repeated calls from stacking several
        // registrations on the same manager.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The delayed re-checks capture only this application context, not the caller's context,
        // which may be an Activity.
        final Context appContext = context.getApplicationContext();

        // 只监听具备互联网能力的网络
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();


        // onAvailable and onCapabilitiesChanged only write log lines; onLost is the only handler
        // that schedules further work.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // 网络可用
                Log.d("NetworkMonitor", "Network connected.");
            }

            // May fire more than once for the same network; transports other than WiFi and
            // cellular produce no log line.
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                // 检查是否是 WiFi 或数据网络连接
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.d("NetworkMonitor", "Connected to WiFi.");
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.d("NetworkMonitor", "Connected to Mobile Data.");
                }
            }

            // Each delayed re-check runs on a new Handler bound to the looper of the thread
            // delivering this callback, and both are queued again on every loss.
            @Override
            public void onLost(Network network) {
                // 网络丢失

                Log.d("NetworkMonitor", "Network disconnected.");
                // 延迟 20ms 后再次检查网络
                new Handler().postDelayed(() -> recheckNetwork(appContext), 20);

                // 延迟 1 秒后再次检查网络
                new Handler().postDelayed(() -> recheckNetworkDelayed(appContext), 1000);

            }
            // Both re-checks discard getNetworkType's return value, so their outcome shows up only
            // in its log output.
            private void recheckNetwork(Context context) {
                NetworkMonitor.getNetworkType(context);
            }

            private void recheckNetworkDelayed(Context context) {
                NetworkMonitor.getNetworkType(context);
            }
        };

        // Registering needs the ACCESS_NETWORK_STATE permission.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

}
