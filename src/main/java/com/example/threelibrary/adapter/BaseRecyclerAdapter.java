package com.example.threelibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import recycler.OnItemClickListener;

/**
 * List adapter base. A subclass gives each item's layout (getLayoutId; the layout id is also the
 * view type, so a shared RecycledViewPool can size its cache by layout id) and binds it
 * (onBindItem). The adapter keeps its own copy of the items: refresh and loadMore copy the given
 * collection, so a caller may clear or change its own list before handing it over.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    protected final List<T> mList = new ArrayList<>();
    private boolean mOpenAnimationEnable = true;
    /**
     * The highest position that has faded in; rows at or below it appear without the animation.
     */
    private int mLastPosition = -1;
    protected OnItemClickListener mListener;

    /**
     * Every holder gets this one listener; it looks up the current item when the row is clicked,
     * so a click listener set after the holders exist still applies.
     */
    private final AdapterView.OnItemClickListener rowClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null && position >= 0 && position < mList.size()) {
                mListener.onItemClick(mList.get(position), position, getItemViewType(position));
            }
        }
    };

    public BaseRecyclerAdapter(Collection<T> collection) {
        if (collection != null) {
            mList.addAll(collection);
        }
    }

    /**
     * 此处返回Item布局
     */
    protected abstract int getLayoutId(T item);

    /**
     * Binds one row. position is the row's position in this adapter and listPosition the index of
     * item in list; this adapter holds no rows of its own besides the list, so both are equal.
     */
    protected abstract void onBindItem(SmartViewHolder holder, List<T> list, T item, int position, int listPosition);

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(mList.get(position));
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SmartViewHolder(view, rowClickListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindItem(holder, mList, mList.get(position), position, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onViewAttachedToWindow(SmartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Each row fades in the first time it is shown; scrolling back up shows rows at once.
        if (mOpenAnimationEnable && mLastPosition < position) {
            holder.itemView.setAlpha(0);
            holder.itemView.animate().alpha(1).start();
            mLastPosition = position;
        }
    }

    public BaseRecyclerAdapter<T> setOpenAnimationEnable(boolean enabled) {
        this.mOpenAnimationEnable = enabled;
        return this;
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Replaces the items with the given ones and redraws the list.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        // Copied first: the caller may pass the very list this adapter was built over.
        List<T> items = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
        mLastPosition = -1;
        return this;
    }

    /**
     * Redraws the list with the items it holds.
     */
    public BaseRecyclerAdapter<T> refresh() {
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends the given items after the current ones.
     */
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return this;
        }
        List<T> items = new ArrayList<T>(collection);
        int start = mList.size();
        mList.addAll(items);
        notifyItemRangeInserted(start, items.size());
        return this;
    }

    /**
     * Takes the given items and redraws only the row at position, for a change to that one item
     * (for example its selected state).
     */
    public BaseRecyclerAdapter<T> refreshItem(Collection<T> collection, int position) {
        List<T> items = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        boolean sameSize = items.size() == mList.size();
        mList.clear();
        mList.addAll(items);
        if (sameSize && position >= 0 && position < mList.size()) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
        return this;
    }

    // The same operations under the names some callers use.

    public BaseRecyclerAdapter<T> refreshData(Collection<T> collection) {
        return refresh(collection);
    }

    public BaseRecyclerAdapter<T> setData(Collection<T> collection) {
        return refresh(collection);
    }

    public BaseRecyclerAdapter<T> appendData(Collection<T> collection) {
        return loadMore(collection);
    }

    public BaseRecyclerAdapter<T> append(Collection<T> collection) {
        return loadMore(collection);
    }

    public BaseRecyclerAdapter<T> addData(Collection<T> collection) {
        return loadMore(collection);
    }

    public BaseRecyclerAdapter<T> updateItem(Collection<T> collection, int position) {
        return refreshItem(collection, position);
    }

    public BaseRecyclerAdapter<T> setAnimationEnabled(boolean enabled) {
        return setOpenAnimationEnable(enabled);
    }

    public BaseRecyclerAdapter<T> prepare() {
        return refresh();
    }

    public BaseRecyclerAdapter<T> build() {
        return refresh();
    }
}
