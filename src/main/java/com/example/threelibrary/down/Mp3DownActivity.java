/*
 * Supplies the audio variant of the download list: the title and empty message, the audio folder,
 * the rows read from the download database, and the action on a tap, which selects the row and
 * opens the player.
 */
package com.example.threelibrary.down;

import android.os.Bundle;

import com.arialyy.aria.core.Aria;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * MP3下载：已下载的MP3列表，点一首就把整个列表当播放列表从这首开始播放，并打开播放页。
 * The audio records are those of cateGory 4 (fun 4, kept in TrStatic.downMp3Dir).
 */
public class Mp3DownActivity extends BaseDownActivity {

    @Override
    public void requireChildOnCreate() {
        title = "MP3下载";
        emptyMsg = "还没有下载任何MP3哦";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storagePath = TrStatic.downMp3Dir;
    }

    /** This user's audio records, newest first, each with its Aria task's entity. */
    @Override
    public List loadDownFiles() {
        List downFiles = new ArrayList();
        try {
            // Only rows of the current user with cateGory 4, newest first by created_at.
            downFiles = BaseApplication.downloadDb.select("select * from downfile where uuid = ? and cateGory = ? order by created_at DESC", TrStatic.getUserUuid(), 4);
            // Keeps the result non-null; if the query throws, the empty list made above is
            // returned.
            if (downFiles == null) {
                downFiles = new ArrayList();
            }
            for (Object o : downFiles) {
                DownFile file = (DownFile) o;
                // A taskId of 0 marks a record with no Aria task, so no entity is looked up.
                if (file.getTaskId() != 0) {
                    file.setDownloadEntity(Aria.download(this).getDownloadEntity(file.getTaskId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downFiles;
    }

    @Override
    public void mOnItemClick(DownFile downFile, int pos) {
        selectItem(pos);
        ActivityLauncher.openMp3();
    }
}
