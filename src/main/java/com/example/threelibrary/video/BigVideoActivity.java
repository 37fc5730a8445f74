package com.example.threelibrary.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

/**
 * Plays one video full screen. Extras: title (shown in the toolbar), videoUrl. It starts playing
 * when ready, with the system's play controls; a missing URL or a failure to play is told in a toast.
 */
public class BigVideoActivity extends DActivity {
    private VideoView videoView;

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
        videoView = $(R.id.video_view);
        if (StringUtils.isEmpty(videoUrl)) {
            TrStatic.showToastMessage("视频地址为空");
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            TrStatic.showToastMessage("视频播放失败");
            return true;
        });
        videoView.setVideoURI(Uri.parse(TrStatic.buildImageUrl(videoUrl)));
    }

    @Override
    protected void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
