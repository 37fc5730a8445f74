package com.example.threelibrary.video;

import android.net.Uri;
import android.os.Bundle;

import com.example.threelibrary.R;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

/**
 * Plays one video full screen (the detail pages' video). Extras: title (shown in the toolbar),
 * videoUrl; a missing URL is told in a toast.
 */
public class BigVideoActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_video);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? null : extras.getString("title");
        String videoUrl = extras == null ? null : extras.getString("videoUrl");
        titleBar = title;
        Minit(this);
        TrStatic.initToolbar(this, R.id.toolbar, true, title);
        if (StringUtils.isEmpty(videoUrl)) {
            TrStatic.showToastMessage("视频地址为空");
            return;
        }
        initPlayer();
        videoView.setVideoURI(Uri.parse(TrStatic.buildImageUrl(videoUrl)));
    }
}
