// Stand-in for MobTech UMSSDK GUI (DefaultTheme): a theme token for UMSGUI.setTheme.
package com.mob.ums.gui.themes.defaultt;

public class DefaultTheme {
}
