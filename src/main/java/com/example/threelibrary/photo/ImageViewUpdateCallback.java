/*
 * Keeps the image viewer linked to the grid cell for the photo it is currently showing, so the
 * viewer and the thumbnail under it stay in step as the user pages. It reaches the tapped holder
 * and its grid through the click listener, then reports the new position to the popup.
 */
package com.example.threelibrary.photo;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.XPopup.CustomImageViewerPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;

import db.f_2;

class ImageViewUpdateCallback implements f_2 {
    final PhotoClickListener clickListener;
    final CustomImageViewerPopup customImageViewerPopup;

    ImageViewUpdateCallback(PhotoClickListener clickListener, CustomImageViewerPopup customImageViewerPopup) {
        this.clickListener = clickListener;
        this.customImageViewerPopup = customImageViewerPopup;
    }

    @Override
    public void onSrcViewUpdate(ImageViewerPopupView ip, int onPosition) {
        // While the item is attached, the holder's parent is the grid; when it is detached, the
        // grid stored on the adapter is used instead.
        ViewGroup recyclerView = (RecyclerView) this.clickListener.holder.itemView.getParent();
        if (recyclerView == null) {
            recyclerView = this.clickListener.gridAdapter.recyclerView;
        }
        // Once every photo in the group has been deleted, X is given null instead of a view.
        if (this.clickListener.gridAdapter.recentPhoto.getPhotoList().size() == 0) {
            ip.X(null);
        } else if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // getChildAt indexes the views currently attached to the grid, and onPosition is used
            // directly as that index.
            ip.X((ImageView) recyclerView.getChildAt(onPosition));

            customImageViewerPopup.notifyPositionChanged(ip, onPosition);
        }

    }
}
