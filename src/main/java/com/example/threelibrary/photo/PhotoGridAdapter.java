/*
 * Adapter for the grid inside one group, with each item a Photo shown as a square, center-cropped
 * image. It keeps its group, its host grid and the outer adapter so the click listener and viewer
 * callbacks can reach the group's list, the grid's views and the fragment.
 */
package com.example.threelibrary.photo;

import android.widget.ImageView;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.RecentPhoto;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.Collection;
import java.util.List;

class PhotoGridAdapter extends BaseRecyclerAdapter {
    /**
     * Used by ImageViewUpdateCallback when a holder is no longer attached to a parent.
     */
    final WrapRecyclerView recyclerView;
    final RecentPhotoAdapter recentAdapter;
    /**
     * The group whose photo list PhotoDeleteCallback edits and whose emptiness decides whether the
     * group is removed.
     */
    final RecentPhoto recentPhoto;

    PhotoGridAdapter(RecentPhotoAdapter recentAdapter, Collection dataList, RecentPhoto recentPhoto, WrapRecyclerView recyclerView) {
        super(dataList);
        this.recentAdapter = recentAdapter;
        this.recentPhoto = recentPhoto;
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getLayoutId(Object object) {
        Photo item = (Photo) object;

        return getItemLayout(item);
    }

    @Override
    protected void onBindItem(SmartViewHolder holder, List datas, Object object, int viewHolderPosition, int listPosition) {
        Photo model = (Photo) object;

        bindPhotoItem(holder, datas, model, viewHolderPosition, listPosition);
    }

    /**
     * Every item uses the same layout; this protected method is the single point to change it.
     */
    protected int getItemLayout(Photo item) {
        return R.layout.fragment_square_imageview;
    }

    /**
     * 绑定图片视图
     */
    protected void bindPhotoItem(SmartViewHolder holder, List datas, Photo model, int gridPosition, int listPosition) {
        // Holders are marked not recyclable, so a bound cell keeps its image and click listener
        // instead of being reused for another photo.
        holder.setIsRecyclable(false);
        holder.loadImageWithOptions(R.id.image, model.getImgUrl(), this.recentAdapter.fragment.getContext(), true).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A new listener is set on each bind and captures listPosition, the photo's index in the
        // group's list.
        holder.getViewById(R.id.image).setOnClickListener(new PhotoClickListener(this, holder, listPosition));
    }
}
