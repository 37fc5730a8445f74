/*
 * Runs VideoActivity.xiqudown only once the storage read and write permissions are held.
 * xiqudownWithPermissionCheck calls it at once if both are granted. Otherwise it either shows the
 * activity's rationale through xiqudownShow, passing a request object, or asks the system
 * directly. The system's answer returns to onRequestPermissionsResult under request code 1, which
 * runs the action on grant or else reports through xiqudownNever or xiqudownDenied.
 */
package com.alribex.mamaxiqu;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoActivityPermissionsDispatcher {
  private static final int REQUEST_XIQUDOWN = 1;

  private static final String[] PERMISSION_XIQUDOWN = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private VideoActivityPermissionsDispatcher() {
  }

  static void xiqudownWithPermissionCheck(VideoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_XIQUDOWN)) {
      target.xiqudown();
    } else {
      // Android asks for a rationale when the user denied before without choosing not to be asked
      // again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_XIQUDOWN)) {
        target.xiqudownShow(new VideoActivityXiqudownPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_XIQUDOWN, REQUEST_XIQUDOWN);
      }
    }
  }

  static void onRequestPermissionsResult(VideoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_XIQUDOWN:
      // verifyPermissions must approve the results for both permissions before the action runs.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.xiqudown();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again, so
        // xiqudownNever is called; otherwise xiqudownDenied is called.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_XIQUDOWN)) {
          target.xiqudownNever();
        } else {
          target.xiqudownDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class VideoActivityXiqudownPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding the activity alive; proceed and cancel
     * do nothing once it is gone.
     */
    private final WeakReference<VideoActivity> weakTarget;

    private VideoActivityXiqudownPermissionRequest(VideoActivity target) {
      this.weakTarget = new WeakReference<VideoActivity>(target);
    }

    @Override
    public void proceed() {
      VideoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_XIQUDOWN, REQUEST_XIQUDOWN);
    }

    @Override
    public void cancel() {
      VideoActivity target = weakTarget.get();
      if (target == null) return;
      target.xiqudownDenied();
    }
  }
}
