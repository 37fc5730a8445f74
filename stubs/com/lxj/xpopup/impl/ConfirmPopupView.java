// Stand-in for XPopup's ConfirmPopupView: a centred box with title, content, cancel and confirm
// buttons (built in code); a button calls its listener, then closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmPopupView extends CenterPopupView {
    private final LinearLayout box;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private db.c_2 confirmListener;
    private db.a_2 cancelListener;

    public ConfirmPopupView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, pad / 2);
        box.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setGravity(Gravity.CENTER);
        box.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        cancelButton = makeButton(context, pad / 2);
        confirmButton = makeButton(context, pad / 2);
        // The confirm text colour is a fixed blue here, whereas XPopup colours this button with
        // its app-wide primary colour, which can be changed.
        confirmButton.setTextColor(0xFF1E88E5);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        box.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        popupContentView.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // The confirm button always closes the popup in this stub, whereas XPopup closes
                // it after onConfirm only when autoDismiss is on; the cancel button closes it in
                // both.
                dismiss();
            }
        });
        setTitleContent(null, null);
        setCancelText(null);
        setConfirmText(null);
        applyTheme(false);
    }

    private static TextView makeButton(Context context, int pad) {
        TextView button = new TextView(context);
        button.setTextSize(16);
        button.setPadding(pad * 2, pad, pad, pad);
        button.setClickable(true);
        return button;
    }

    private void applyTheme(boolean dark) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? 0xFF303030 : Color.WHITE);
        background.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        box.setBackground(background);
        int text = dark ? Color.WHITE : 0xFF333333;
        titleView.setTextColor(text);
        contentView.setTextColor(text);
        cancelButton.setTextColor(dark ? 0xFFBBBBBB : 0xFF666666);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyTheme(popupInfo.isDarkTheme);
    }

    /** Title (hidden when empty) and content (hidden when empty). */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        return this;
    }

    /** Cancel button text; empty means "取消". */
    public ConfirmPopupView setCancelText(CharSequence text) {
        cancelButton.setText(TextUtils.isEmpty(text) ? "取消" : text);
        return this;
    }

    /** Confirm button text; empty means "确定". */
    public ConfirmPopupView setConfirmText(CharSequence text) {
        confirmButton.setText(TextUtils.isEmpty(text) ? "确定" : text);
        return this;
    }

    /** Listeners for the two buttons; either may be null. */
    public ConfirmPopupView setListener(db.c_2 confirmListener, db.a_2 cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /** Hides the cancel button. */
    public ConfirmPopupView setHideCancel(boolean hide) {
        cancelButton.setVisibility(hide ? GONE : VISIBLE);
        return this;
    }

    public TextView getContentTextView() {
        return contentView;
    }
}
