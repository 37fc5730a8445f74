/*
 * Adapter for the outer list, with each item a RecentPhoto group that shows its title and a nested
 * three-column grid of photos. Every group's grid shares the one pool passed in from the fragment,
 * so cell views can move between grids during scrolling. On bind, a grid whose holder has no
 * adapter gets a new PhotoGridAdapter; otherwise the holder's adapter is refreshed with the
 * group's list.
 */
package com.example.threelibrary.photo;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.RecentPhoto;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecentPhoto列表适配器
 */
class RecentPhotoAdapter extends BaseRecyclerAdapter {
    final PhotosListFragment fragment;
    /**
     * Shared by every nested grid; the fragment caps it at 100 views for the square image layout.
     */
    final RecyclerView.RecycledViewPool recycledViewPool;

    RecentPhotoAdapter(PhotosListFragment fragment, Collection dataList, RecyclerView.RecycledViewPool recycledViewPool) {
        super(dataList);
        this.fragment = fragment;
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    protected int getLayoutId(Object object) {
        RecentPhoto item = (RecentPhoto) object;

        return getItemLayout(item);
    }

    @Override
    protected void onBindItem(SmartViewHolder holder, List datas, Object object, int viewHolderPosition, int listPosition) {
        RecentPhoto model = (RecentPhoto) object;

        bindRecentPhoto(holder, datas, model, listPosition, viewHolderPosition);
    }

    protected int getItemLayout(RecentPhoto item) {
        return R.layout.item_recent_photo;
    }

    /**
     * 绑定视图
     */
    protected void bindRecentPhoto(SmartViewHolder holder, List datas, RecentPhoto model, int listPosition, int viewHolderPosition) {
        WrapRecyclerView recyclerView = (WrapRecyclerView) holder.getViewById(R.id.itemRecyclerView);
        // Nested scrolling is turned off so the outer list handles scrolling instead of each inner
        // grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setRecycledViewPool(this.recycledViewPool);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        holder.setText2(R.id.photo_date, model.getTitle());
        // A group with no photos shows its date text and an empty grid, then stops here.
        if (model.getPhotoList() == null || model.getPhotoList().size() <= 0) {
            if (holder.adapter != null) {
                holder.adapter.refresh(new ArrayList<>());
            } else {
                recyclerView.setAdapter(null);
            }
            return;
        }

        // A new three-span vertical layout manager is set on each bind that has photos; empty
        // groups return before reaching this line.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        if (holder.adapter == null) {
            // The group is passed with its list so PhotoDeleteCallback can remove photos from it
            // and drop the group once it is empty.
            recyclerView.setAdapter(new PhotoGridAdapter(this,
                    model.getPhotoList(),
                    model, recyclerView).setAnimationEnabled(false).build());    // 将适配器与列表绑定
        } else {
            holder.adapter.refresh(model.getPhotoList());
        }
    }
}
