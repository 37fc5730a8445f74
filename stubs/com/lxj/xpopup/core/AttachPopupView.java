// Stand-in for XPopup's AttachPopupView: the content box sits just below its anchor view
// (popupInfo.atView, else watchView), or just above it when the anchor is low on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        int width = getPopupWidth();
        LayoutParams lp = new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View anchor = popupInfo.atView != null ? popupInfo.atView : popupInfo.watchView;
        if (anchor == null) {
            lp.gravity = Gravity.CENTER;
            return lp;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        lp.leftMargin = Math.max(0, location[0]);
        int below = location[1] + anchor.getHeight();
        if (below > screenHeight * 2 / 3) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = Math.max(0, screenHeight - location[1]);
        } else {
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.topMargin = Math.max(0, below);
        }
        return lp;
    }
}
