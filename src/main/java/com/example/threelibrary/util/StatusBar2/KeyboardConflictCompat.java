package com.example.threelibrary.util.StatusBar2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Keeps the content of a window above the soft keyboard where the window does not resize for it
 * (full-screen or translucent status bar): while the keyboard is up, the content view ends where
 * the visible part of the window ends.
 */
public class KeyboardConflictCompat {

    public static void assistWindow(Window window) {
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        final View child = content.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                child.getLocationOnScreen(location);
                int rootHeight = child.getRootView().getHeight();
                boolean keyboardUp = rootHeight - visible.bottom > rootHeight / 4;
                int height = keyboardUp ? visible.bottom - location[1] : ViewGroup.LayoutParams.MATCH_PARENT;
                if (height != lastHeight) {
                    lastHeight = height;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    params.height = height;
                    child.setLayoutParams(params);
                }
            }
        });
    }
}
