// Stand-in for XPopup's BottomListPopupView: a sheet at the bottom with an optional title and one row per item;
// tapping a row calls onSelect(position, text) and closes the sheet.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

public class BottomListPopupView extends BottomPopupView {
    private final LinearLayout box;
    private final TextView titleView;
    private final LinearLayout rows;
    private db.e_2 selectListener;

    public BottomListPopupView(Context context) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        box.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        popupContentView.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStringData(null, new String[0], null);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        boolean dark = popupInfo.isDarkTheme;
        box.setBackgroundColor(dark ? 0xFF303030 : Color.WHITE);
        int text = dark ? Color.WHITE : 0xFF333333;
        titleView.setTextColor(text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(text);
        }
    }

    /** Title (hidden when empty), the rows' texts and optional icon resource ids (may be null). */
    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        fillRows(this, rows, data, iconIds, new db.e_2() {
            @Override
            public void onSelect(int position, String text) {
                if (selectListener != null) {
                    selectListener.onSelect(position, text);
                }
            }
        });
        return this;
    }

    public BottomListPopupView setOnSelectListener(db.e_2 listener) {
        this.selectListener = listener;
        return this;
    }

    /** Replaces the children of {@code rows} with one tappable row per item; a tap reports and dismisses. */
    static void fillRows(final BasePopupView popup, LinearLayout rows, final String[] data, int[] iconIds, final db.e_2 onTap) {
        rows.removeAllViews();
        Context context = rows.getContext();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setTextSize(16);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setCompoundDrawablePadding(pad);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap.onSelect(position, data[position]);
                    // Every row tap dismisses the sheet in this stub, whereas XPopup's list closes
                    // after a selection only when the popup's autoDismiss setting is on.
                    popup.dismiss();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
