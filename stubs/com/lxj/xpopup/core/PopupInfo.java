// Stand-in for XPopup's popup settings: what XPopup.Builder records and BasePopupView honours.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** A tap outside the content dismisses the popup. */
    public boolean dismissOnTouchOutside = true;
    /** The back key dismisses the popup. */
    public boolean dismissOnBackPressed = true;
    /** The screen behind the content is dimmed. */
    public boolean hasShadowBg = true;
    /** The window resizes for the soft keyboard, so the content moves up above it. */
    public boolean moveUpToKeyboard = true;
    /** Built-in popups use dark colours. */
    public boolean isDarkTheme = false;
    /** After its first dismiss the popup will not show again. */
    public boolean isDestroyOnDismiss = false;
    /** How the content enters; null for no animation. */
    public cb.c_2 popupAnimation;
    /** The view an attached popup is placed next to. */
    public View atView;
    /** A second anchor, used when atView is not set. */
    public View watchView;
}
