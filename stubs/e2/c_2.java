// Stand-in for Glide's CustomTarget (obfuscated e2.c_2): a target whose user writes onResourceReady and onLoadCleared.
package e2;

import android.graphics.drawable.Drawable;

public abstract class c_2<T> implements i_2<T> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
