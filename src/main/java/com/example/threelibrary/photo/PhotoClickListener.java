/*
 * Opens the image viewer for one tapped thumbnail. Each click builds a new popup over the group's
 * photo list, starting at this photo's index. It attaches a delete callback and a view-update
 * callback, and both reach back through this listener's adapter and holder. The popup is then
 * shown through the a_2.a_3 builder.
 */
package com.example.threelibrary.photo;

import android.view.View;
import android.widget.ImageView;

import com.example.threelibrary.R;
import com.example.threelibrary.XPopup.CustomImageViewerPopup;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.AppBaseHelper;

import ab.a_2;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter gridAdapter;
    final SmartViewHolder holder;
    /**
     * Index of the photo in its group's list, fixed when the cell was bound.
     */
    final int position;

    PhotoClickListener(PhotoGridAdapter gridAdapter, SmartViewHolder holder, int listPosition) {
        this.gridAdapter = gridAdapter;
        this.holder = holder;
        this.position = listPosition;
    }

    @Override
    public void onClick(View v) {
        CustomImageViewerPopup installView = new CustomImageViewerPopup(this.gridAdapter.recentAdapter.fragment.getContext());

        installView.setJustPreview(false);// 可以删除，进入详情。不仅仅是预览
        installView.b0(this.gridAdapter.recentPhoto.getPhotoList());

        ImageView imgV = (ImageView) this.holder.getViewById(R.id.image);

        installView.S(imgV, this.position);
        installView.U(new AppBaseHelper());
        installView.N(false);
        installView.O(false);


        // The delete callback edits the fragment's data, and the update callback keeps the viewer
        // tied to the grid cells.
        installView.setOnUpdateBackViewListener(new PhotoDeleteCallback(this));


        installView.T(new ImageViewUpdateCallback(this, installView));

        new a_2.a_3(this.gridAdapter.recentAdapter.fragment.getContext()).j(installView).G();
    }
}
