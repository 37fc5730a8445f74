/*
 * Keeps the app's live activities in one shared instance, fed by lifecycle callbacks. Creation
 * pushes an activity, destruction removes it, and resuming moves it to the top. currentActivity is
 * therefore the most recently resumed or created activity that is still alive.
 */
package com.example.threelibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/** The app's open activities, newest on top; BaseApplication keeps it up to date. */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Holds each activity until onActivityDestroyed; getActivityStack returns this same stack, so
     * callers see and change the live one.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The newest open activity, or null. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // the activity in front is the current one
        if (activityStack.remove(activity)) {
            activityStack.push(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
