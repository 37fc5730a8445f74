/*
 * Opens the report dialog for a feed item through TrStatic.showReportDialog, passing the
 * presenter's context, the item's mId and uid, and the fixed values 2 and 1001.
 */
package square;

import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.TrStatic;

class ReportClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    ReportClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {

        TrStatic.showReportDialog(adapter.presenter.context, square.getmId(), 2, 1001, square.getUid());
    }
}
