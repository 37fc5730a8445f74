// Stand-in for MobTech UMSSDK (UMSSDKWrapper): no user-system login exists here; showLogin reports
// "cancelled" to the callback on the main thread.
package com.mob.wrappers;

import android.os.Handler;
import android.os.Looper;

public class UMSSDKWrapper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showLogin(CallbackWrapper callback) {
        if (callback != null) {
            MAIN.post(callback::onCancel);
        }
    }

    public static class User {
    }

    public abstract static class CallbackWrapper {
        public abstract void onSuccess(User user);

        public abstract void onError(Throwable t);

        /** Called when the login is closed without signing in; nothing by default. */
        public void onCancel() {
        }
    }
}
