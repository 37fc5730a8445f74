// Stand-in for Glide's Target (obfuscated e2.i_2): what receives a load's placeholder, result or failure.
package e2;

import android.graphics.drawable.Drawable;

import f2.b_2;

public interface i_2<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, b_2<? super R> transition);

    void onLoadCleared(Drawable placeholder);
}
