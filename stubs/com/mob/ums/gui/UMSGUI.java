// Stand-in for MobTech UMSSDK GUI (UMSGUI): no user pages exist here; both calls do nothing.
package com.mob.ums.gui;

public class UMSGUI {
    public static void setTheme(Class<?> theme) {
    }

    public static void showProfilePage() {
    }
}
