// Stand-in for Fresco's SimpleDraweeView: an ImageView whose controller or Uri is loaded by the shared
// Glide stand-in loader.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.attachTo(this);
        }
    }

    public DraweeController getController() {
        return controller;
    }

    /** Loads any Uri the loader knows (http(s), content, file, android.resource). */
    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri == null ? null : uri.toString()).into(this);
    }
}
