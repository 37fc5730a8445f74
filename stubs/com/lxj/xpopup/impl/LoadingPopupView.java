// Stand-in for XPopup's LoadingPopupView: a small centred box with a spinning ProgressBar and an optional title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final LinearLayout box;
    private final ProgressBar progressBar;
    private final TextView titleView;

    public LoadingPopupView(Context context) {
        super(context);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // A plain indeterminate ProgressBar spins here, whereas XPopup's default loading style
        // draws its own spinner view.
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, pad / 2, 0, 0);
        box.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        popupContentView.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setTitle(null);
        applyTheme(false);
    }

    /** A loading box is only as wide as its spinner and title. */
    @Override
    protected LayoutParams getContentLayoutParams() {
        int width = getPopupWidth();
        return new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private void applyTheme(boolean dark) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? 0xFF303030 : Color.WHITE);
        background.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        box.setBackground(background);
        titleView.setTextColor(dark ? Color.WHITE : 0xFF333333);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyTheme(popupInfo.isDarkTheme);
    }

    /** Text under the spinner; hidden when empty. Can be changed while showing. */
    public LoadingPopupView setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    /** Obfuscated setTitle. */
    public LoadingPopupView T(CharSequence title) {
        return setTitle(title);
    }
}
