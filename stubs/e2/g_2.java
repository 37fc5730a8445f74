// Stand-in for Glide's SimpleTarget (obfuscated e2.g_2): a target where only onResourceReady must be written.
package e2;

import android.graphics.drawable.Drawable;

public abstract class g_2<Z> implements i_2<Z> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
