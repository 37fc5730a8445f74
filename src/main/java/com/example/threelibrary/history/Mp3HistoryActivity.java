/*
 * Supplies the audio category "4" and turns the displayed history into a play queue when a record
 * is tapped.
 */
package com.example.threelibrary.history;

import android.os.Bundle;

import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频历史：听过的音频，点一条就把整个历史当播放列表从这一条开始播放，并打开播放页。
 */
public class Mp3HistoryActivity extends BaseHistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the toolbar from it.
        titleBar = "音频历史";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getHistoryCategory() {
        return "4";
    }

    @Override
    protected void onHistoryClick(History history, int position) {
        // The queue follows the displayed order, so the tapped position points at the same record
        // in it.
        List<XimaMp3> queue = new ArrayList<>();
        for (History item : histories) {
            XimaMp3 mp3 = new XimaMp3();
            mp3.setmId(item.getmId());
            mp3.setTitle(item.getTitle());
            // The history URL goes into setPlayUrl64, and the one cover fills both cover fields.
            mp3.setPlayUrl64(item.getUrl());
            mp3.setCoverLarge(item.getCoverImg());
            mp3.setCoverMiddle(item.getCoverImg());
            mp3.setFromWhere(item.getFromWhere());
            queue.add(mp3);
        }
        // The queue and start position are saved before the service starts at that same position.
        TrStatic.saveMp3List(queue);
        TrStatic.saveMp3Position(position);
        startService("history", 1, "ximaMp3", "", "", position);
        ActivityLauncher.openMp3();
    }
}
