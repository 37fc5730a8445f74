// Stand-in for SuperTextView (com.allen.library): a horizontal row of left icon, left text (with an
// optional line above it), center text and right text. Obfuscated R/Q/S/B/C/E are the same setters.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's SuperTextView, which also offers bottom texts, a right icon, a checkbox and
 * a switch, this stub builds only the five child views below, so it has nothing that shows those
 * other parts.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftTopText;
    private final TextView leftText;
    private final TextView centerText;
    private final TextView rightText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        leftIcon = new ImageView(context);
        addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        leftTopText = new TextView(context);
        leftTopText.setVisibility(GONE);
        leftText = new TextView(context);
        leftColumn.addView(leftTopText);
        leftColumn.addView(leftText);
        addView(leftColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            readTextAttributes(context, attrs);
        }
    }

    /** The library's other attributes (colours, sizes, margins) are not read. */
    private void readTextAttributes(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = res != 0 && !"sLeftIconRes".equals(name)
                    ? context.getString(res) : attrs.getAttributeValue(i);
            if ("sLeftTextString".equals(name)) {
                setLeftString(value);
            } else if ("sLeftTopTextString".equals(name)) {
                setLeftTopString(value);
            } else if ("sCenterTextString".equals(name)) {
                centerText.setText(value);
            } else if ("sRightTextString".equals(name)) {
                rightText.setText(value);
            } else if ("sLeftIconRes".equals(name) && res != 0) {
                setLeftIcon(res);
            }
        }
    }

    public String getLeftString() {
        return leftText.getText().toString();
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public SuperTextView setLeftTopString(String text) {
        leftTopText.setText(text);
        leftTopText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /** Obfuscated setLeftString. */
    public SuperTextView R(CharSequence text) {
        return setLeftString(text);
    }

    /** Obfuscated setLeftIcon. */
    public SuperTextView Q(int resId) {
        return setLeftIcon(resId);
    }

    /** Obfuscated setLeftTopString. */
    public SuperTextView S(String text) {
        return setLeftTopString(text);
    }

    /** Obfuscated setRightString. */
    public SuperTextView B(String text) {
        rightText.setText(text);
        return this;
    }

    /** Obfuscated setRightTextColor. */
    public SuperTextView C(int color) {
        rightText.setTextColor(color);
        return this;
    }

    /** Obfuscated setRightTvDrawableRight: the drawable after the right text (null removes it). */
    public SuperTextView E(Drawable drawable) {
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }
}
