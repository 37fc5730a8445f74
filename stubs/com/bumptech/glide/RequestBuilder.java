// Stand-in for Glide's RequestBuilder: collects model, options and listener, then loads through the shared
// ImageLoader into an ImageView or a Target, on the main thread. Kept names and renamed ones (L0, a, F0, D0, A0).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import e2.i_2;

public class RequestBuilder<T> {
    /** The latest request into each ImageView; older results for a reused view are dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Class<T> type;
    private final d2.a_2 options = new d2.h_2();
    private Object model;
    private d2.g_2<T> listener;

    RequestBuilder(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    RequestBuilder<T> model(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> load(String url) {
        return model(url);
    }

    public RequestBuilder<T> load(Uri uri) {
        return model(uri);
    }

    /** load(String) */
    public RequestBuilder<T> L0(String url) {
        return load(url);
    }

    public RequestBuilder<T> apply(d2.a_2 requestOptions) {
        options.merge(requestOptions);
        return this;
    }

    /** apply(options) */
    public RequestBuilder<T> a(d2.a_2 requestOptions) {
        return apply(requestOptions);
    }

    public RequestBuilder<T> listener(d2.g_2<T> requestListener) {
        this.listener = requestListener;
        return this;
    }

    /** listener(requestListener) */
    public RequestBuilder<T> F0(d2.g_2<T> requestListener) {
        return listener(requestListener);
    }

    /** Decodes no larger than needed to fit width x height. */
    public RequestBuilder<T> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    /**
     * Glide's into(ImageView) also adds a centerCrop or fitCenter transformation that matches the
     * view's scale type. This one shows the result untransformed and leaves any scaling to the
     * ImageView itself.
     */
    public i_2<T> into(ImageView view) {
        ViewTarget<T> target = new ViewTarget<>(view);
        start(target, view);
        return target;
    }

    /** into(ImageView) */
    public i_2<T> D0(ImageView view) {
        return into(view);
    }

    public i_2<T> into(i_2<T> target) {
        start(target, null);
        return target;
    }

    /** into(target) */
    public i_2<T> A0(i_2<T> target) {
        return into(target);
    }

    private void start(i_2<T> target, ImageView view) {
        final Object token = new Object();
        final Object requestModel = model;
        final d2.g_2<T> requestListener = listener;
        // Without override both are 0, so the whole image is decoded and only shrunk to fit 4096
        // pixels a side. Glide's into(ImageView) instead waits for the view to be measured and
        // decodes to that size.
        final int width = options.width();
        final int height = options.height();
        final Drawable placeholder = options.placeholderId() != 0
                ? context.getResources().getDrawable(options.placeholderId(), context.getTheme()) : null;
        // A newer request for the same view only marks the older one stale: the older load still
        // runs to the end and wanted() drops its result. Glide instead clears the previous request
        // on the view.
        if (view != null) {
            synchronized (CURRENT) {
                CURRENT.put(view, token);
            }
        }
        ImageLoader.Callback callback = new ImageLoader.Callback() {
            private boolean wanted() {
                // Only a destroyed Activity stops delivery here. Glide ties requests to the
                // Activity or Fragment lifecycle and pauses or clears them along with it.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return false;
                }
                synchronized (CURRENT) {
                    return view == null || CURRENT.get(view) == token;
                }
            }

            @Override
            public void onReady(Object result, m1.a_2 source) {
                if (!wanted()) {
                    return;
                }
                T resource = convert(result);
                if (requestListener == null
                        || !requestListener.onResourceReady(resource, requestModel, target, source, true)) {
                    target.onResourceReady(resource, null);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (!wanted()) {
                    return;
                }
                o1.q_2 error = new o1.q_2("Failed to load resource: " + requestModel, e);
                if (requestListener == null
                        || !requestListener.onLoadFailed(error, requestModel, target, true)) {
                    Log.w("Glide", "Load failed for " + requestModel, e);
                    target.onLoadFailed(placeholder);
                }
            }
        };
        Bitmap hit = ImageLoader.get().cached(requestModel, width, height);
        if (hit != null && Looper.myLooper() == Looper.getMainLooper()) {
            callback.onReady(hit, m1.a_2.MEMORY_CACHE); // like Glide: a memory hit is shown at once
            return;
        }
        target.onLoadStarted(placeholder);
        ImageLoader.get().load(context, requestModel, width, height,
                options.diskCacheStrategy().usesDiskCache(), callback);
    }

    private T convert(Object result) {
        if (type == Bitmap.class) {
            return type.cast(result instanceof Bitmap ? result : toBitmap((Drawable) result));
        }
        return type.cast(result instanceof Drawable ? result
                : new BitmapDrawable(context.getResources(), (Bitmap) result));
    }

    private Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.max(1, options.width());
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.max(1, options.height());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return b;
    }

    /** Shows placeholder, result or failure drawable in an ImageView. */
    private static class ViewTarget<R> implements i_2<R> {
        private final ImageView view;

        ViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(R resource, f2.b_2<? super R> transition) {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((Drawable) resource);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }
    }
}
