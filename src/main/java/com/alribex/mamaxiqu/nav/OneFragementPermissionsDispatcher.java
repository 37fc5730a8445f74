/*
 * Runs OneFragement's down action only after both external-storage permissions are granted, and
 * asks for them with request code 0 when they are not. If the system says a rationale should be
 * shown, the fragment's downShow gets a request object whose proceed asks again and whose cancel
 * reports a denial. The fragment must pass its permission results to onRequestPermissionsResult.
 * That method calls down on a grant, downNever when no rationale applies any more, and downDenied
 * otherwise.
 */
package com.alribex.mamaxiqu.nav;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OneFragementPermissionsDispatcher {
  private static final int REQUEST_DOWN = 0;

  private static final String[] PERMISSION_DOWN = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private OneFragementPermissionsDispatcher() {
  }

  static void downWithPermissionCheck(OneFragement target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWN)) {
      target.down();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWN)) {
        target.downShow(new OneFragementDownPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_DOWN, REQUEST_DOWN);
      }
    }
  }

  static void onRequestPermissionsResult(OneFragement target, int requestCode,
      int[] grantResults) {

    // When the permissions are granted there is no break, so control falls into default, which
    // only breaks.
    switch (requestCode) {
      case REQUEST_DOWN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.down();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWN)) {
            target.downNever();
          } else {
            target.downDenied();
          }
          break;
        }
      default:
        break;
    }
  }

  private static final class OneFragementDownPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale prompt does not keep the fragment alive; proceed and
     * cancel do nothing once the fragment is gone.
     */
    private final WeakReference<OneFragement> weakTarget;

    private OneFragementDownPermissionRequest(OneFragement target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      OneFragement target = this.weakTarget.get();
      if (target != null) {
        target.requestPermissions(PERMISSION_DOWN, REQUEST_DOWN);
      }

    }

    @Override
    public void cancel() {
      OneFragement target = this.weakTarget.get();
      if (target != null) {
        target.downDenied();
      }

    }
  }
}
