/*
 * Receives the permission outcome for a PermissionRequestListener and, on a grant, sends event
 * 10021 through its activity, carrying its data string.
 */
package com.example.threelibrary;

import com.hjq.permissions.i_2;
import com.hjq.permissions.j_2;

import java.util.List;

class PermissionResultListener implements j_2 {
    final PermissionRequestListener outer;

    PermissionResultListener(PermissionRequestListener permissionRequestListener) {
        this.outer = permissionRequestListener;
    }

    @Override
    public void onDenied(List list, boolean z) {
        // Denials are passed on with the same list and flag.
        i_2.a(this, list, z);
    }

    @Override
    public void onGranted(List list, boolean z) {
        // A false flag returns without sending, so the event is sent only when the flag is true.
        if (!z) {
            return;
        }
        PermissionRequestListener permissionRequestListener = this.outer;
        permissionRequestListener.activity.sendEvent(10021, permissionRequestListener.data);
    }
}
