/*
 * Shows the grid-video screen on top of DActivity and wires the title bar so that tapping its
 * right-hand text starts DPWidgetUserProfileActivity. EventBus messages reach onEvent on the main
 * thread and are handled by the message itself. dobusiness has no behaviour here.
 */
package com.example.threelibrary.mymani.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.view.title.CommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class DPWidgetGridVideoActivity extends DActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dp_widget_grid_video);

        // Minit runs after setContentView, so the views of the layout already exist when it is
        // called.
        Minit(this);
        getResources();

        CommonTitleBar titleBar = findViewById(R.id.commonTitleBar);

        // 点击标题栏右侧文字进入用户主页
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent carries no extras, so the profile screen receives no data
                // from this one.
                Intent intent = new Intent();
                intent.setClass(thisActivity, DPWidgetUserProfileActivity.class);
                startActivity(intent);
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage message){
        message.handle();
    }

    @Override
    public void dobusiness(Context context, int doWhat) {

    }
}
