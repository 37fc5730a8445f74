// Stand-in for the Baidu cloud player's BDCloudVideoView: the Baidu player can't be had, so this is
// Android's own VideoView with the Baidu names (setAK, setLooping, release).
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BDCloudVideoView extends VideoView {
    /** The Baidu access key; VideoView needs none, so it is only kept. */
    private static String accessKey;
    private boolean looping;
    private MediaPlayer.OnPreparedListener userPreparedListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            if (userPreparedListener != null) {
                userPreparedListener.onPrepared(mp);
            }
        });
    }

    public static void setAK(String ak) {
        accessKey = ak;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.userPreparedListener = listener;
    }

    /** Applied when the video is prepared (call before or right after setVideoPath). */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Stops playback and frees the player. */
    public void release() {
        stopPlayback();
    }
}
