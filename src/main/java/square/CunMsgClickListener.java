/*
 * Opens frame 2012 for the cun named in a feed item's cun message, passing its cun mId as
 * queryCunMId and the message text as title. SquareAdapter wires it only when the app id is 14 and
 * the message is non-empty.
 */
package square;

import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.ActivityLauncher;

class CunMsgClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    CunMsgClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("queryCunMId", square.getCunMId());
        bundle.putString("title", square.getCunMsg());
        ActivityLauncher.openFrame(2012, bundle);
    }
}
