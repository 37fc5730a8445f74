/*
 * Supplies the video variant of the download list, with its title and empty message, and plays a
 * tapped record from its local file.
 */
package com.example.threelibrary.down;

import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.util.ActivityLauncher;

import java.io.File;

/**
 * 视频下载：已下载的视频列表，点一个下载完的视频就在本地播放它。
 */
public class VideoDownActivity extends BaseDownActivity {

    @Override
    public void requireChildOnCreate() {
        title = "视频下载";
        emptyMsg = "还没有下载任何视频哦";
    }

    @Override
    public void mOnItemClick(DownFile downFile, int pos) {
        // A missing path, or a file deleted from storage, stops here with a toast.
        if (downFile.getPath() == null || !new File(downFile.getPath()).exists()) {
            showToastShort("文件不存在，请删除后重新下载");
            return;
        }
        // The downloaded file plays offline, from its path.
        RemenBean bean = new RemenBean();
        bean.setmId(downFile.getMid());
        bean.setTitle(downFile.getTitle());
        bean.setCoverImg(downFile.getCoverImg());
        bean.setFrom(downFile.getFromWhere());
        bean.setVideoUrl(downFile.getPath());
        bean.setStatus("离线");
        bean.setDetailType(downFile.getDetailType());
        // fun is copied only when the record has one; otherwise the bean keeps its own value.
        if (downFile.getFun() != null) {
            bean.setFun(downFile.getFun());
        }
        ActivityLauncher.openFromBean(bean);
    }
}
