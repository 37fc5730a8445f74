package recycler;

/**
 * Row click callback of {@link com.example.threelibrary.adapter.BaseRecyclerAdapter}: the bound
 * item, its position in the adapter's list and the row's view type (its layout id).
 */
public interface OnItemClickListener {
    void onItemClick(Object model, int position, int viewType);
}
