// Stand-in for Fresco's DraweeController: what a SimpleDraweeView shows, given to it by setController.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    /** Starts showing this controller's image in the view. */
    void attachTo(ImageView view);
}
