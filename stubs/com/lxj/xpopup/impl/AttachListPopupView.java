// Stand-in for XPopup's AttachListPopupView: a small list placed next to its anchor view, each row with an
// optional icon; tapping a row calls onSelect(position, text) and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.AttachPopupView;

public class AttachListPopupView extends AttachPopupView {
    private final LinearLayout rows;
    private db.e_2 selectListener;

    public AttachListPopupView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        popupContentView.addView(rows, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStringData(new String[0], null);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        boolean dark = popupInfo.isDarkTheme;
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? 0xFF303030 : Color.WHITE);
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        rows.setBackground(background);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((android.widget.TextView) rows.getChildAt(i)).setTextColor(dark ? Color.WHITE : 0xFF333333);
        }
    }

    /** The rows' texts and optional icon resource ids (may be null). */
    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        BottomListPopupView.fillRows(this, rows, data, iconIds, new db.e_2() {
            @Override
            public void onSelect(int position, String text) {
                if (selectListener != null) {
                    selectListener.onSelect(position, text);
                }
            }
        });
        return this;
    }

    public AttachListPopupView setOnSelectListener(db.e_2 listener) {
        this.selectListener = listener;
        return this;
    }
}
