// Stand-in for XXPermissions' OnPermissionCallback: result of XXPermissions.m(ctx).f(perms).g(callback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the denied permissions; never is true when the system will not ask again. Does nothing by default. */
    default void onDenied(List<String> permissions, boolean never) {
        i_2.a(this, permissions, never);
    }
}
