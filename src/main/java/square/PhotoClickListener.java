/*
 * Opens TrStatic.showPhotoViewer for a tapped photo, passing the list and position captured at
 * bind time, the ImageView looked up from the holder and the PhotoAdapter's recycler view. These
 * values are fixed when the listener is created, which is why bindPhoto makes a new one on every
 * bind.
 */
package square;

import android.view.View;
import android.widget.ImageView;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.TrStatic;

import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter photoAdapter;
    final List photos;
    final int position;
    final SmartViewHolder holder;

    PhotoClickListener(PhotoAdapter photoAdapter, List photos, int position, SmartViewHolder holder) {
        this.photoAdapter = photoAdapter;
        this.photos = photos;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TrStatic.showPhotoViewer(photos, position, (ImageView) holder.getViewById(R.id.image), photoAdapter.recyclerView);
    }
}
