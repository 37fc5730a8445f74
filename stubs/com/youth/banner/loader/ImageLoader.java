// Stand-in for Banner's ImageLoader: fills one page's ImageView with one banner item.
// ad.a_2 and loader.BannerLoader are this same loader type under other names (they extend it).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
