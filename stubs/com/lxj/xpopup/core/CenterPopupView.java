// Stand-in for XPopup's CenterPopupView: the content box sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** getPopupWidth(), or 80% of the screen width by default. */
    @Override
    protected LayoutParams getContentLayoutParams() {
        int width = getPopupWidth();
        if (width <= 0) {
            width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
