/*
 * Plays audio in a background service through BDCloudMediaPlayer, driven by start intents.
 * onCreate creates the player, points it at a fixed live stream and starts async preparation. Each
 * onStartCommand reads the "controller" and "mp3Url" extras: "play" stops and resets the player,
 * loads mp3Url and starts once prepared, and "pause" pauses it. No binding is offered, and
 * onDestroy releases the player.
 */
package com.alribex.mamaxiqu.util;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.IOException;

public class PlayerService extends Service {

    public BDCloudMediaPlayer mMediaPlayer ;

    private String controller;
    private String mp3Url;
    private int msg ;
    private int current = 0;
    private int num;
    private String path;
    private int currentTime ;
    private int duration;
    private boolean isPause;

    private int status = 3;
    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer =  new BDCloudMediaPlayer(getApplicationContext());
        try {
            mMediaPlayer.setDataSource("http://live.xmcdn.com/live/805/64.m3u8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.prepareAsync();



    }

    public int getProgress( ) {

        return 1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, or one without extras, returns the default result without touching the
        // player.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        controller = bundle.getString("controller");
        mp3Url = bundle.getString("mp3Url");
        if("play".equals(controller) ){
            /**
             * 先停止当前播放
             */
            mMediaPlayer.stop();
            /**
             * 重置，把所有关于之前音频的信息全都去掉
             */
            mMediaPlayer.reset();
            // If the new source cannot be set, the command ends with the player stopped and reset,
            // holding no source.
            try {
                mMediaPlayer.setDataSource(mp3Url);
            } catch (IOException e) {
                e.printStackTrace();
                return super.onStartCommand(intent, flags, startId);
            }
            mMediaPlayer.prepareAsync();
            // Playback starts from the prepared callback, because prepareAsync returns before the
            // source is ready.
            mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    mMediaPlayer.start();
                }
            });

        }

        if("pause".equals(controller) ) {
            mMediaPlayer.pause();
        }
        if("newPlay".equals(controller))
        {}

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be used again.
        mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
