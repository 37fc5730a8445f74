/*
 * Times an operation from start() to stop(String) and logs the elapsed milliseconds.
 */
package com.example.threelibrary.util;

import android.util.Log;

public class TimeTracker {
    private long startTime;
    private boolean tracking;

    public TimeTracker() {
        this.tracking = false;
    }

    public void start() {
        // A second start without a first start throws; tracking never goes back to false, so start
        // can succeed only once per instance.
        if (tracking) {
            throw new IllegalStateException("TimeTracker is already started. Stop it before starting again.");
        }
        startTime = System.currentTimeMillis();
        tracking = true;
        Log.d("TimeTracker", "Tracking started...");
    }

    public void stop(String operationName) {
        if (!tracking) {
            throw new IllegalStateException("TimeTracker is not started. Start it before stopping.");
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        // Moving startTime to endTime makes the next stop measure from this stop, so three stops
        // at 100, 250 and 300 ms after start log 100, 150 and 50 ms.
        startTime = endTime;
        Log.d("TimeTracker", operationName + " 耗时: " + elapsedTime + " ms");
    }
}
