// Stand-in for xUtils3's TaskController (x.task()): post/postDelayed/removeCallbacks go to a
// main-thread Handler, run() executes on a background thread pool.
package org.xutils.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskController {
    private final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-task");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void post(Runnable runnable) {
        handler().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            handler().removeCallbacks(runnable);
        }
    }

    /** Runs the task on a background thread. */
    public void run(Runnable runnable) {
        background.execute(runnable);
    }
}
