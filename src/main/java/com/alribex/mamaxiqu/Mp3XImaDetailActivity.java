/*
 * Shows the detail page of one album. onCreate reads the title, album id and other extras from
 * paramBundle, sets the toolbar title and its back action, then builds a DetailLoader for that
 * album with the music service and starts it loading. After that, dobusiness and onResume pass the
 * current play position to the same loader so it can follow the playing track. Both of those calls
 * depend on onCreate having already assigned detailLoader.
 */
package com.alribex.mamaxiqu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import app.media.AppConfig2;

import com.example.threelibrary.model.CommenCallBackBean;

import java.util.ArrayList;
import java.util.List;

import square.DetailLoader;

import log.Logger;

public class Mp3XImaDetailActivity extends MActivity {


    private String title;
    private String funName;
    private String albumId;
    private String categoryName;
    List items = new ArrayList();
    private boolean firstLoad = true;
    private int pageIndex = 1;
    private boolean loading = false;
    long createdAt = 1642990058354L;// 时间戳（毫秒）
    public DetailLoader detailLoader;


    @Override
    public void dobusiness(Context context, int yourPosition) {
        // Forwards the position unchecked, so a call that arrives before onCreate has built
        // detailLoader would throw a NullPointerException.
        detailLoader.updatePlayPosition(yourPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.example.threelibrary.R.layout.activity_mp3_xima);
        Minit(Mp3XImaDetailActivity.this, true);


        // paramBundle is not declared in this class. When it is null, all four fields stay null,
        // so the toolbar keeps the title from its layout and the loader gets a null album id.
        if (paramBundle != null) {
            this.title = paramBundle.getString("title");
            this.albumId = paramBundle.getString("albumId");
            this.funName = paramBundle.getString("fun");
            this.categoryName = paramBundle.getString("cateGoryName");
        }

        Toolbar toolBar = findViewById(R.id.toolbar);
        if (this.title != null) {
            toolBar.setTitle(this.title);
        }

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            //也就是左上角的小图标上加点击事件
            public void onClick(View v) {
                finish();
            }
        });

         // onDataLoaded is left empty, so this activity adds nothing of its own to what
         // DetailLoader does with the loaded result.
         detailLoader = new DetailLoader(musicService, thisActivity, albumId, 1201, "", AppConfig2.mp3DetailPath) {
            @Override
            protected void onDataLoaded(CommenCallBackBean data) {

            }
        };
        detailLoader.load();

    }

    @Override
    protected void onDestroy() {
        Logger.info("子类销毁");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            // The position is only synced when musicService exists. Any exception from reading it
            // is swallowed, so it cannot stop super.onResume from running.
            if (musicService != null) {
                detailLoader.updatePlayPosition(musicService.getPlayPosition());
            }
        } catch (Exception e) {

        }
        super.onResume();
    }
}
