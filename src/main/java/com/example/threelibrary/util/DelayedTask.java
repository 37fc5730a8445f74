package com.example.threelibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One run of a Runnable on the main thread, a fixed time after it is started, that can be called
 * off until then. create() only builds it; start() schedules it (starting it again while it is
 * pending moves the run to one delay from now); cancel() drops the pending run.
 */
public class DelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long delayMillis;
    private boolean pending;

    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            synchronized (DelayedTask.this) {
                pending = false;
            }
            task.run();
        }
    };

    private DelayedTask(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public static DelayedTask create(Runnable task, long delayMillis) {
        return new DelayedTask(task, delayMillis);
    }

    public synchronized DelayedTask start() {
        handler.removeCallbacks(runner);
        pending = true;
        handler.postDelayed(runner, delayMillis);
        return this;
    }

    public synchronized void cancel() {
        handler.removeCallbacks(runner);
        pending = false;
    }

    public synchronized boolean isPending() {
        return pending;
    }
}
