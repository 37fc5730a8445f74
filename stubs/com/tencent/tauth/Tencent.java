// Stand-in for the Tencent QQ open SDK (Tencent): QQ is not available here; the call does nothing.
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
