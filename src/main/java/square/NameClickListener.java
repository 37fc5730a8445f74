/*
 * Does the same as HeaderClickListener but for the name text. It opens the poster's personal
 * center with a SuperBean carrying the item's uid, and is wired only for the roles SquareAdapter
 * lists.
 */
package square;

import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ActivityLauncher;

class NameClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    NameClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        SuperBean bean = new SuperBean();
        bean.setUuid(square.getUid());
        ActivityLauncher.openPersonalCenter(bean);

    }
}
