/*
 * Profile screen that inflates activity_video_item_category, calls Minit once the layout is set,
 * and passes each EventBus message it receives on the main thread to that message's own handle
 * method; dobusiness does nothing.
 */
package com.example.threelibrary.mymani.tt;

import android.content.Context;
import android.os.Bundle;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class DPWidgetUserProfileActivity extends DActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_video_item_category);

        Minit(this);
        getResources();



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the UI thread, so handle may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage message){
        message.handle();
    }

    @Override
    public void dobusiness(Context context, int doWhat) {

    }
}
