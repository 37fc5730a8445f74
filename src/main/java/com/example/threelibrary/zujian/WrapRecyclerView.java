/*
 * Every list row goes through WrapAdapter, an inner class that reads headerViews, footerViews and
 * emptyView from this view on each call, so adding a header or footer changes row positions at
 * once and has to be followed by a notify. Changes reported by the wrapped adapter reach
 * RecyclerView through an observer that adds the header count to each position. setAdapter
 * unregisters that observer from the previous wrapper before it builds a new one. The empty row is
 * built on the first setEmptyText or setEmptyButtonText call and then kept.
 */
package com.example.threelibrary.zujian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that can show header views above and footer views below the adapter's items, and
 * an empty-state row (text and an optional button) while the adapter has no items.
 * The adapter given to setAdapter is wrapped; its holders still see their own positions.
 * Header and footer views may be added before or after the adapter is set.
 */
public class WrapRecyclerView extends RecyclerView {

    // View types of the fixed rows; layout ids (0x7f......) and small custom types stay clear.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types count up from TYPE_HEADER by header index and footer types count up from here
     * by footer index, so each fixed view has its own type; the 100000 gap keeps the two ranges
     * apart for up to 100000 views each.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 200000;

    /**
     * Row order of the headers is list order; a header's index is also its adapter position.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Null until setAdapter gets a non-null adapter, and again after setAdapter(null).
     */
    private WrapAdapter wrapAdapter;

    private String emptyText;
    private String emptyButtonText;
    private OnEmptyButtonClickListener onEmptyButtonClickListener;
    /**
     * While this is non-null, the observer answers inner inserts and removals with a full redraw,
     * because the empty row may have to come or go.
     */
    private View emptyView;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old observer stops the previous inner adapter's changes from being
        // forwarded to this list after it is replaced.
        if (wrapAdapter != null) {
            wrapAdapter.release();
            wrapAdapter = null;
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        // A null view or a view already shown as a header is ignored.
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            // The new header is last among the headers, so its position is size minus one: with
            // one header already there, the second is inserted at position 1.
            wrapAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    public void addFooterView(View view) {
        // A view already shown as a footer is not added a second time.
        if (view == null || footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        if (wrapAdapter != null) {
            // The new footer's position comes after the headers, the items and the footers already
            // there: with 2 headers, 5 items and no footers, the first footer goes in at 7.
            wrapAdapter.notifyItemInserted(wrapAdapter.footerStart() + footerViews.size() - 1);
        }
    }

    public void removeFooterView(View view) {
        int index = footerViews.indexOf(view);
        if (index < 0) {
            return;
        }
        // The position is taken before the removal, while index still names the view: with 1
        // header, 3 items and the footer at index 1, position 5 is reported as removed.
        int position = wrapAdapter != null ? wrapAdapter.footerStart() + index : -1;
        footerViews.remove(index);
        if (wrapAdapter != null) {
            wrapAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Text of the row shown while the adapter has no items.
     */
    public WrapRecyclerView setEmptyText(String text) {
        this.emptyText = text;
        // Builds the empty row on the first call, then redraws the list.
        updateEmptyView();
        return this;
    }

    /**
     * The same as setEmptyText, under the name some callers use.
     */
    public WrapRecyclerView setEmptyMessage(String text) {
        return setEmptyText(text);
    }

    /**
     * Label of a button under the empty text; the button calls the listener set with
     * setOnEmptyButtonClickListener.
     */
    public WrapRecyclerView setEmptyButtonText(String text) {
        this.emptyButtonText = text;
        updateEmptyView();
        return this;
    }

    /**
     * The listener is read when the button is clicked, so it can be set before or after the button
     * text.
     */
    public WrapRecyclerView setOnEmptyButtonClickListener(OnEmptyButtonClickListener listener) {
        this.onEmptyButtonClickListener = listener;
        return this;
    }

    public interface OnEmptyButtonClickListener {
        void onClick();
    }

    /**
     * Builds the empty row once, as a centred vertical layout with the text at child 0 and the
     * button at child 1; later calls find the two children by these indices, so that order must
     * stay. A null text or button label hides that child.
     */
    private void updateEmptyView() {
        if (emptyView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Converts 40 dp to pixels, so on a screen of density 2 each side gets 80 px of
            // padding.
            int padding = (int) (getResources().getDisplayMetrics().density * 40);
            layout.setPadding(padding, padding, padding, padding);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Button button = new Button(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing.
                    if (onEmptyButtonClickListener != null) {
                        onEmptyButtonClickListener.onClick();
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The empty row is as wide as the list and as tall as its text and button.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyView = layout;
        }
        TextView textView = (TextView) ((ViewGroup) emptyView).getChildAt(0);
        Button button = (Button) ((ViewGroup) emptyView).getChildAt(1);
        textView.setText(emptyText == null ? "" : emptyText);
        // A null text hides the TextView, so with only a button label set, the row shows only the
        // button.
        textView.setVisibility(emptyText == null ? View.GONE : View.VISIBLE);
        button.setText(emptyButtonText == null ? "" : emptyButtonText);
        button.setVisibility(emptyButtonText == null ? View.GONE : View.VISIBLE);
        // A full redraw, because emptyView may have just gone from null to built, which can add
        // the empty row.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder of a header, footer or the empty row: a fixed view, never recycled, so one view is
     * never given to two holders.
     */
    static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A holder that cannot be recycled is not put in the recycled pool, so its fixed view
            // is not handed to a second position.
            setIsRecyclable(false);
        }
    }

    /**
     * Rows: headers, then the inner adapter's items, then footers, then the empty row (only while
     * the inner adapter is empty and an empty text or button is set).
     */
    class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * The adapter passed to setAdapter; item positions in it are counted without the headers.
         */
        final Adapter inner;
        /**
         * Turns each inner notification into one for this adapter by adding the current header
         * count to the positions.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change to inner item 3 is reported at position 5.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (emptyView != null) {
                    // The empty row may come or go; a full redraw keeps positions right.
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (emptyView != null) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // notifyItemMoved moves a single position, so a move of more than one item becomes
                // a full redraw.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * The observer stays registered until release is called; setAdapter calls it when the
         * adapter is replaced or cleared.
         */
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        /**
         * Position of the first footer. The empty row, when shown, comes after all footers.
         */
        int footerStart() {
            return headerViews.size() + inner.getItemCount();
        }

        /**
         * The empty row shows only once it has been built and the inner adapter has no items.
         */
        private boolean showEmpty() {
            return emptyView != null && inner.getItemCount() == 0;
        }

        @Override
        public int getItemCount() {
            // With 1 header, no items, 2 footers and a built empty row, the count is 1 + 0 + 2 + 1
            // = 4.
            return headerViews.size() + inner.getItemCount() + footerViews.size() + (showEmpty() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Walks the four parts in row order. With 2 headers, 3 items and 1 footer, positions 0
            // and 1 are TYPE_HEADER and TYPE_HEADER + 1, positions 2 to 4 take the inner types of
            // items 0 to 2, and position 5 is TYPE_FOOTER.
            int headers = headerViews.size();
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            int local = position - headers;
            if (local < inner.getItemCount()) {
                return inner.getItemViewType(local);
            }
            int footer = local - inner.getItemCount();
            if (footer < footerViews.size()) {
                return TYPE_FOOTER + footer;
            }
            // Any position past the footers is the empty row.
            return TYPE_EMPTY;
        }

        @Override
        public long getItemId(int position) {
            // Headers, footers and the empty row have no stable id; item rows take the inner
            // adapter's id for their local position.
            int local = position - headerViews.size();
            if (local >= 0 && local < inner.getItemCount()) {
                return inner.getItemId(local);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The reverse of getItemViewType: the type minus its base is the view's index in its
            // list, checked against the current list size.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
                return new FixedViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
            }
            if (viewType == TYPE_EMPTY) {
                return new FixedViewHolder(detach(emptyView));
            }
            // Any type outside the fixed ranges belongs to the inner adapter, which creates that
            // holder.
            return inner.createViewHolder(parent, viewType);
        }

        /**
         * A fixed view can only have one parent; a view left in another parent is taken out first.
         */
        private View detach(View view) {
            // A view already inside this list is left where it is; only a view in some other
            // parent is removed from it.
            if (view.getParent() instanceof ViewGroup && view.getParent() != WrapRecyclerView.this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Both bind paths end in the payload version, which here gets an empty payload list.
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // A fixed row needs no binding; its content is set on the view itself.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // Bound through the inner adapter's bindViewHolder, so the holder's binding adapter is
            // the inner one and its adapter position is counted without the headers.
            inner.bindViewHolder(holder, position - headerViews.size());
        }

        /**
         * Turns a position in this wrapper into one in the given adapter. With 2 headers, wrapper
         * position 4 is inner position 2, while position 1, a header, gives NO_POSITION in the
         * inner adapter.
         */
        @Override
        public int findRelativeAdapterPositionIn(Adapter<? extends ViewHolder> adapter, ViewHolder viewHolder, int localPosition) {
            if (adapter == this) {
                return localPosition;
            }
            if (adapter == inner) {
                int local = localPosition - headerViews.size();
                return local >= 0 && local < inner.getItemCount() ? local : NO_POSITION;
            }
            return NO_POSITION;
        }

        /**
         * Kept from attach so that detach can put the grid's earlier span size lookup back.
         */
        private GridLayoutManager spanGrid;
        private GridLayoutManager.SpanSizeLookup previousLookup;
        private GridLayoutManager.SpanSizeLookup installedLookup;

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter hears about the attach as if it were set on the list itself.
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                // The grid's current lookup is kept so that item rows still get the span sizes it
                // gives.
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                // Fixed rows take the whole width; item rows keep the span size set before.
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int local = position - headerViews.size();
                        if (local < 0 || local >= inner.getItemCount()) {
                            // With a span count of 3, each header, footer and empty row is 3 spans
                            // wide, and each item row asks the earlier lookup with its local
                            // position.
                            return grid.getSpanCount();
                        }
                        return lookup == null ? 1 : lookup.getSpanSize(local);
                    }
                });
                spanGrid = grid;
                previousLookup = lookup;
                // Read back so that detach can check, by identity, whether this lookup is still
                // the grid's.
                installedLookup = grid.getSpanSizeLookup();
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
            // The span size lookup set before this adapter is put back.
            if (spanGrid != null && spanGrid.getSpanSizeLookup() == installedLookup) {
                // The earlier lookup is put back only while the grid still uses this adapter's
                // lookup, so a lookup set on the grid later is left as it is.
                spanGrid.setSpanSizeLookup(previousLookup);
            }
            // Cleared so that a second detach restores nothing.
            spanGrid = null;
            previousLookup = null;
            installedLookup = null;
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                // Fixed holders are never passed to the inner adapter, which did not create them.
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // In a staggered grid a fixed row spans every column.
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // Only holders made by the inner adapter are passed on to it.
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Fixed holders are not recyclable, so this call can only come for inner holders; the
            // check keeps fixed holders away from the inner adapter.
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            // Returning false for a fixed holder tells RecyclerView not to recycle it.
            if (holder instanceof FixedViewHolder) {
                return false;
            }
            return inner.onFailedToRecycleView(holder);
        }
    }
}
