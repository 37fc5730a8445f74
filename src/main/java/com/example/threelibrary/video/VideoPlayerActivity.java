package com.example.threelibrary.video;

import android.widget.MediaController;
import android.widget.VideoView;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.TrStatic;

/**
 * A screen that plays a video in its layout's video_view with Android's own player: it starts when
 * ready, with the system's play controls; a failure to play is told in a toast. Paused with the
 * screen, stopped when it closes.
 */
public abstract class VideoPlayerActivity extends DActivity {
    protected VideoView videoView;

    /** Call after setContentView. */
    protected void initPlayer() {
        videoView = $(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            TrStatic.showToastMessage("视频播放失败");
            return true;
        });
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
