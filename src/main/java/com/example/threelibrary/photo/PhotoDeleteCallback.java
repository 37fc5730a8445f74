/*
 * Applies a deletion made in the viewer to the fragment's data. The photo leaves its group, a
 * group left empty leaves the fragment's group list, and the outer list is refreshed.
 */
package com.example.threelibrary.photo;

import com.example.threelibrary.XPopup.CustomImageViewerPopup;
import com.example.threelibrary.model.Photo;

class PhotoDeleteCallback implements CustomImageViewerPopup.OnPhotoDeleteListener {
    final PhotoClickListener clickListener;

    PhotoDeleteCallback(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void delPhoto(Photo photo, int onPosition) {
        // onPosition is used as the index into the group's list, so it must follow the viewer's
        // order over that same list.
        this.clickListener.gridAdapter.recentPhoto.getPhotoList().remove(onPosition);
        if (this.clickListener.gridAdapter.recentPhoto.getPhotoList().size() == 0) {
            this.clickListener.gridAdapter.recentAdapter.fragment.recentPhotos.remove(this.clickListener.gridAdapter.recentPhoto);
        }

        this.clickListener.gridAdapter.recentAdapter.fragment.adapter.refresh(this.clickListener.gridAdapter.recentAdapter.fragment.recentPhotos);
    }
}
