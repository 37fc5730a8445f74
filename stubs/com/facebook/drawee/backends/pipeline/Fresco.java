// Stand-in for Fresco's entry point: controllers built here load through the shared Glide stand-in loader.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context appContext;

    /** Records the application context; the shared loader needs no other set-up. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
