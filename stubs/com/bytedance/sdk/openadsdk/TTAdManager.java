// Stand-in for Pangle/CSJ ads (TTAdManager): makes TTAdNative loaders, which never have an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
