// Stand-in for Tencent GDT ads (GlobalSetting): settings are accepted and ignored.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }
}
