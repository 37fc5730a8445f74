/*
 * setIcon replaces the image with a newly built drawable in one fixed opaque grey, and the
 * constructors only pass through to ImageView.
 */
package com.example.threelibrary.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing one material icon, drawn in grey.
 */
public class MaterialIconView extends ImageView {
    private static final int ICON_COLOR = 0xFF888888;

    public MaterialIconView(Context context) {
        super(context);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        setImageDrawable(MaterialDrawableBuilder.build(icon, ICON_COLOR));
    }
}
