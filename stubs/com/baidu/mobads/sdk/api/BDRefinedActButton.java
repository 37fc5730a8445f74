// Stand-in for Baidu mobads (BDRefinedActButton): a plain TextView showing the ad's button text.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BDRefinedActButton extends TextView {
    public BDRefinedActButton(Context context) {
        super(context);
    }

    public BDRefinedActButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(NativeResponse ad) {
        setText(ad == null ? null : ad.getActButtonString());
    }
}
