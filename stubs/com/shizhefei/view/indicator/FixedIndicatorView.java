// Stand-in for the shizhefei FixedIndicatorView: a horizontal LinearLayout sharing its width among the
// tabs; the selected tab is setSelected(true), coloured by the transition listener and underlined by the bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.List;
import java.util.function.IntConsumer;

public class FixedIndicatorView extends LinearLayout implements a_2 {
    private fc.a_2 transitionListener;
    private ColorBar bar;
    private final Paint barPaint = new Paint();
    private IntConsumer tabClickListener;
    private int current = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setOnTransitionListener(fc.a_2 listener) {
        transitionListener = listener;
        updateSelection();
    }

    @Override
    public void setScrollBar(ColorBar bar) {
        this.bar = bar;
        invalidate();
    }

    @Override
    public void setOnTabClickListener(IntConsumer listener) {
        tabClickListener = listener;
    }

    @Override
    public void setTabs(List<View> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            final int position = i;
            // A tab that handles its own click keeps it (and selects its page itself).
            if (!tab.hasOnClickListeners()) {
                tab.setOnClickListener(v -> {
                    if (tabClickListener != null) tabClickListener.accept(position);
                });
            }
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= tabs.size()) current = tabs.isEmpty() ? -1 : 0;
        updateSelection();
    }

    @Override
    public void setCurrentItem(int position) {
        current = position;
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == current);
            if (transitionListener != null) transitionListener.apply(tab, i == current);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bar == null || current < 0 || current >= getChildCount()) return;
        View tab = getChildAt(current);
        barPaint.setColor(bar.getColor());
        // The bar jumps straight to the selected tab, while the library slides it along as the
        // pager scrolls.
        canvas.drawRect(tab.getLeft(), getHeight() - bar.getHeight(), tab.getRight(), getHeight(), barPaint);
    }
}
