// Stand-in for the shizhefei indicator's Indicator: a row of tabs, one selected; the one
// implementation is FixedIndicatorView.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.List;
import java.util.function.IntConsumer;

public interface Indicator {
    void setOnTransitionListener(fc.a_2 listener);

    void setScrollBar(ColorBar bar);

    /** Shows these tab views, in order. */
    void setTabs(List<View> tabs);

    /** Marks the tab at this position selected. */
    void setCurrentItem(int position);

    /** Called with a tab's position when the user clicks it. */
    void setOnTabClickListener(IntConsumer listener);
}
