// Stand-in for XPopup's XPopupImageLoader: loads one image of the image viewer into an ImageView.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    /** Loads item {@code uri} (whatever object the viewer was given) at {@code position} into imageView. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The local file holding item {@code uri}, used by the save button; may block. Null when unknown. */
    default File getImageFile(Context context, Object uri) {
        return null;
    }
}
