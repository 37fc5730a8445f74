// Stand-in for the obfuscated name of XXPermissions (com.hjq.permissions.y0_2): the same class,
// so y0_2.m(ctx).f(perms).g(callback) runs XXPermissions' request.
package com.hjq.permissions;

public final class y0_2 extends XXPermissions {
    private y0_2() {
        super(null);
    }
}
