/*
 * Handles a tap on the unLike icon, which likes the item. Once TrStatic.checkLoggedIn(true)
 * passes, it shows the liked icon, calls postLike with 1, raises the bean's count by one and sets
 * islike to 1 in place. Example: 7 likes become 8 in the bean and in the likes_total text.
 */
package square;

import android.view.View;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.TrStatic;

class UnlikeClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SmartViewHolder holder;
    final SquareBean square;

    UnlikeClickListener(SquareAdapter adapter, SmartViewHolder holder, SquareBean square) {
        this.adapter = adapter;
        this.holder = holder;
        this.square = square;
    }

    @Override
    public void onClick(View v) {
        if (TrStatic.checkLoggedIn(true)) {
            holder.getViewById(R.id.unLike).setVisibility(View.GONE);
            holder.getViewById(R.id.liked).setVisibility(View.VISIBLE);
            adapter.presenter.postLike(square.getmId(), 1);
            square.setLikes_total(square.getLikes_total() + 1);
            square.setIslike(1);
            holder.setTextNumber(R.id.likes_total, square.getLikes_total());
        }
    }
}
