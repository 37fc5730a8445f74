// Stand-in for com.hjq.permissions.i_2: the body of OnPermissionCallback's default onDenied
// (as a desugared static helper), which does nothing.
package com.hjq.permissions;

import java.util.List;

public final class i_2 {

    private i_2() {
    }

    /** Default onDenied(permissions, never) of a callback: no action. */
    public static void a(OnPermissionCallback callback, List<String> permissions, boolean never) {
    }
}
