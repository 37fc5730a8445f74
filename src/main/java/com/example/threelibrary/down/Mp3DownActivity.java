package com.example.threelibrary.down;

import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.util.ActivityLauncher;

/**
 * MP3下载：已下载的MP3列表，点一首就把整个列表当播放列表从这首开始播放，并打开播放页。
 */
public class Mp3DownActivity extends BaseDownActivity {

    @Override
    public void requireChildOnCreate() {
        title = "MP3下载";
        emptyMsg = "还没有下载任何MP3哦";
    }

    @Override
    public void mOnItemClick(DownFile downFile, int pos) {
        selectItem(pos);
        ActivityLauncher.openMp3();
    }
}
