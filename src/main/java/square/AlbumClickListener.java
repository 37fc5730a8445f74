/*
 * Opens the album linked to a feed item when its album message is tapped, passing the album mId,
 * the album fun value and the album cun id to ActivityLauncher.openFrame under code 2010.
 * SquareAdapter attaches it only to items with stype 4.
 */
package square;

import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.ActivityLauncher;

class AlbumClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    AlbumClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("albumMId", square.getAlbumMId());
        bundle.putInt("fun", square.getAlbumFun());
        bundle.putString("cunId", square.getAlbumCunId());
        ActivityLauncher.openFrame(2010, bundle);
    }
}
