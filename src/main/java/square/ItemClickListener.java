/*
 * Read-click handler for a whole feed item, handed to TrStatic.setReadable together with the
 * item's summary text. It starts SuperDetailActivity from the presenter's context with the item's
 * numeric id, its mId and the presenter's fun value. That value is read at click time, so calling
 * setFun changes what later clicks pass along.
 */
package square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.detail.SuperDetailActivity;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.TrStatic;

class ItemClickListener implements TrStatic.OnReadClick {
    final SquareAdapter adapter;
    final SquareBean square;

    ItemClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.presenter.context, SuperDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", square.getId());
        bundle.putString("mId", square.getmId());
        bundle.putInt("fun", adapter.presenter.fun);
        intent.putExtras(bundle);
        adapter.presenter.context.startActivity(intent);
    }
}
