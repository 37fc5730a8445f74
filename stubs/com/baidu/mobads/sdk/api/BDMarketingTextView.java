// Stand-in for Baidu mobads (BDMarketingTextView): a plain TextView showing the ad title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class BDMarketingTextView extends TextView {
    public BDMarketingTextView(Context context) {
        super(context);
    }

    public BDMarketingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontSizeSp(int sizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextMaxLines(int lines) {
        setMaxLines(lines);
    }

    public void setAdData(NativeResponse ad, String title) {
        setText(title);
    }

    /** This stand-in draws no marketing label, so there is nothing to show or hide. */
    public void setLabelVisibility(int visibility) {
    }
}
