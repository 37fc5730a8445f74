// Stand-in for Tencent GDT ads (GDTAdSdk): there are no ads here; start reports success on the
// main thread and nothing is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onStartSuccess);
        }
    }
}
