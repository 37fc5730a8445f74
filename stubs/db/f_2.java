// Stand-in for XPopup's OnSrcViewUpdateListener (obfuscated name db.f_2): told when the image viewer moves to another page.
package db;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface f_2 {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
