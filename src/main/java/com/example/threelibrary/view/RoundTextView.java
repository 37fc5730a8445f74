package com.example.threelibrary.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView on a rounded-corner background of one colour.
 */
public class RoundTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /**
     * Sets the colour of the rounded background, keeping the corners.
     */
    public void setBackgroungColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
