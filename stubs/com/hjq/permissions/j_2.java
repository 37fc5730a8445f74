// Stand-in for the obfuscated name of XXPermissions' OnPermissionCallback (com.hjq.permissions.j_2).
package com.hjq.permissions;

public interface j_2 extends OnPermissionCallback {
}
