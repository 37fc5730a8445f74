/*
 * Nested adapter for the photo grid inside one feed item; SquareAdapter creates it and keeps it on
 * that item's view holder. Each photo is bound into the fragment_square_imageview layout with its
 * image center-cropped. Each image gets a PhotoClickListener that opens the photo viewer.
 */
package square;

import android.widget.ImageView;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.Collection;
import java.util.List;

class PhotoAdapter extends BaseRecyclerAdapter<Photo> {
    final SquareAdapter adapter;
    final int spanCount;
    final WrapRecyclerView recyclerView;

    PhotoAdapter(SquareAdapter adapter, Collection collection, int spanCount, WrapRecyclerView recyclerView) {
        super(collection);
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getLayoutId(Photo item) {
        return getItemLayout(item);
    }

    @Override
    protected void onBindItem(SmartViewHolder holder, List payloads, Photo item, int position, int itemType) {
        bindPhoto(holder, payloads, item, position, itemType);
    }


    protected int getItemLayout(Photo photo) {
        return R.layout.fragment_square_imageview;
    }

    /**
     * A new listener is created on every bind. It captures the payloads list as the photo list,
     * the bound position and this holder. Together with this adapter's recyclerView, these are
     * what TrStatic.showPhotoViewer receives.
     */
    protected void bindPhoto(SmartViewHolder holder, List payloads, Photo photo, int position, int itemType) {
        holder.loadImage(R.id.image, photo.getImgUrl(), adapter.presenter.context).setScaleType(ImageView.ScaleType.CENTER_CROP);


        holder.getViewById(R.id.image).setOnClickListener(new PhotoClickListener(this, payloads, position, holder));
    }
}
