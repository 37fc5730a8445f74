// Stand-in for XXPermissions (com.hjq.permissions): checks permissions with ContextCompat and asks
// for missing ones with ActivityCompat.requestPermissions. m = with, f = permission, g = request,
// d = isGranted, h = open the app's settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {

    private static final int REQUEST_CODE = 0x5A5A;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    protected XXPermissions(Context context) {
        this.context = context;
    }

    /** with(context): starts a request. */
    public static XXPermissions m(Context context) {
        return new XXPermissions(context);
    }

    /** isGranted(context, permissions): true when every permission is granted. */
    public static boolean d(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** startPermissionActivity: opens the system settings page of this app. */
    public static void h(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** permission(...): adds permissions to ask for. */
    public XXPermissions f(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** request(callback). */
    public void g(OnPermissionCallback callback) {
        List<String> denied = deniedOf(permissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof Activity)) {
            report(null, callback);
            return;
        }
        Activity activity = (Activity) context;
        // The stand-in gets no onRequestPermissionsResult, so it checks the permissions again
        // when the activity resumes after the system dialog has paused it, and reports that.
        activity.getApplication().registerActivityLifecycleCallbacks(new ResumeOnce(activity, callback));
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
    }

    /** onGranted with the granted ones (all = none denied); onDenied with the denied ones. */
    private void report(Activity activity, OnPermissionCallback callback) {
        List<String> denied = deniedOf(permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = activity != null;
            for (String permission : denied) {
                if (activity == null || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = false;
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private List<String> deniedOf(List<String> list) {
        List<String> denied = new ArrayList<>();
        for (String permission : list) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Waits for the requesting activity's next resume, then reports once. */
    private final class ResumeOnce implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final OnPermissionCallback callback;
        private boolean paused; // set once the system dialog has covered the activity

        ResumeOnce(Activity activity, OnPermissionCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        private void done() {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity && paused) {
                done();
                report(activity, callback);
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                done();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                paused = true;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }
    }
}
