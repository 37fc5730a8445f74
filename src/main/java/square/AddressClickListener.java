/*
 * Handles a click on a feed item's address container. When the item's app value is 15 it gives
 * TrStatic.openFrameActivity a SuperBean carrying the second-category mId. Otherwise it calls
 * ActivityLauncher.openFrame with code 2012 and a bundle holding the address cun mId as
 * queryCunMId and the address text as title.
 */
package square;

import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.TrStatic;

class AddressClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    AddressClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        if (square.getApp() == 15) {
            SuperBean superBean = new SuperBean();
            superBean.setmId(square.getSecondCategoryMId());
            TrStatic.openFrameActivity(superBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("queryCunMId", square.getAddressCunMId());
            bundle.putString("title", square.getAddress());
            ActivityLauncher.openFrame(2012, bundle);
        }
    }
}
