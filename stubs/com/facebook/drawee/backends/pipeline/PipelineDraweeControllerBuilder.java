// Stand-in for Fresco's PipelineDraweeControllerBuilder: builds a controller that loads a Uri into the view
// with the shared Glide stand-in loader.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private boolean autoPlayAnimations;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Kept for the call form; the loader decodes still images (an animation shows its first frame). */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        this.autoPlayAnimations = autoPlay;
        return this;
    }

    public DraweeController build() {
        final String url = uri == null ? null : uri.toString();
        return view -> Glide.with(view.getContext()).load(url).into(view);
    }
}
