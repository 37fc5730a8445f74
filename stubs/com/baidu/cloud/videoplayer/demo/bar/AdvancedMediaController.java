// Stand-in for the Baidu player demo's AdvancedMediaController: only declared (never built) by its
// caller, so it is a plain layout view with nothing of its own.
package com.baidu.cloud.videoplayer.demo.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdvancedMediaController extends RelativeLayout {
    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
