// Stand-in for Umeng common SDK (UMConfigure): nothing is configured here.
package com.umeng.commonsdk;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }
}
