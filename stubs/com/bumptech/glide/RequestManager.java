// Stand-in for Glide's RequestManager, with the kept names (load, asBitmap) and the renamed ones (n, l, b).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, Drawable.class).model(url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, Drawable.class).model(resourceId);
    }

    /** load(String) */
    public RequestBuilder<Drawable> n(String url) {
        return load(url);
    }

    /** load(Integer resourceId) */
    public RequestBuilder<Drawable> l(Integer resourceId) {
        return load(resourceId);
    }

    /** The result is given as a Bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }

    /** asBitmap() */
    public RequestBuilder<Bitmap> b() {
        return asBitmap();
    }
}
