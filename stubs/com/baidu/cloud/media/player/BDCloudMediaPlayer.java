// Stand-in for the Baidu cloud player's BDCloudMediaPlayer: the Baidu player can't be had, so this
// hands on to android.media.MediaPlayer, skipping calls made in states MediaPlayer would reject
// (e.g. start() while preparing starts once prepared, stop() before prepare does nothing).
package com.baidu.cloud.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private static final String TAG = "BDCloudMediaPlayer";
    private final MediaPlayer player = new MediaPlayer();
    private volatile boolean hasSource;
    private volatile boolean preparing;
    private volatile boolean prepared;
    private volatile boolean startWhenPrepared;
    private volatile boolean released;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public BDCloudMediaPlayer(Context context) {
        player.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (startWhenPrepared && !player.isPlaying()) {
                player.start();
            }
            startWhenPrepared = false;
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            preparing = false;
            prepared = false;
            startWhenPrepared = false;
            return onErrorListener != null && onErrorListener.onError(this, what, extra);
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        hasSource = true;
    }

    public void prepareAsync() {
        if (!hasSource || preparing || prepared || released) {
            Log.w(TAG, "prepareAsync skipped: no data source or already prepared");
            return;
        }
        preparing = true;
        player.prepareAsync();
    }

    public void start() {
        if (prepared) {
            player.start();
        } else if (preparing) {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public void reset() {
        if (released) {
            return;
        }
        player.reset();
        hasSource = false;
        preparing = false;
        prepared = false;
        startWhenPrepared = false;
    }

    public void release() {
        released = true;
        prepared = false;
        preparing = false;
        player.release();
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (!released) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        }
    }

    /** Milliseconds; 0 until prepared. */
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Milliseconds; 0 until prepared. */
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && !released && player.isPlaying();
    }
}
