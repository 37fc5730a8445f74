/*
 * Supplies the video category "1" and reopens a tapped record from the fields it saved.
 */
package com.example.threelibrary.history;

import android.os.Bundle;

import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.util.ActivityLauncher;

/**
 * 视频历史：看过的视频，点一条再打开这个视频。
 */
public class VideoHistoryActivity extends BaseHistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the toolbar from it.
        titleBar = "视频历史";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getHistoryCategory() {
        return "1";
    }

    @Override
    protected void onHistoryClick(History history, int position) {
        // Only the id, title, cover, source and URL are carried over; the clicked position plays
        // no part.
        RemenBean bean = new RemenBean();
        bean.setmId(history.getmId());
        bean.setTitle(history.getTitle());
        bean.setCoverImg(history.getCoverImg());
        bean.setFrom(history.getFromWhere());
        bean.setVideoUrl(history.getUrl());
        ActivityLauncher.openFromBean(bean);
    }
}
