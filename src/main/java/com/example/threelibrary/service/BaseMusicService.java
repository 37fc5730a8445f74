package com.example.threelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.threelibrary.model.XimaMp3;

import java.util.Collection;

/**
 * The music service the shared screens start and bind (the app's own service extends it, see
 * TrStatic.musicServiceClass). Its binder is both a MyBinder and a MusicBinder; getService()
 * returns the service itself.
 */
public abstract class BaseMusicService extends Service {

    public class MusicBinder extends Binder {
        public BaseMusicService getService() {
            return BaseMusicService.this;
        }
    }

    public class MyBinder extends MusicBinder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Sets the play queue: the tracks, the album they come from, the page already loaded and the
     * kind of track (e.g. "ximaMp3").
     */
    public abstract void init(Collection<XimaMp3> playCollection, String albumId, int page, String playType);

    /** Plays the track at index in the queue. */
    public abstract void play(int index);

    /** Index of the current track in the queue, -1 before anything was played. */
    public abstract int getIndex();

    public int getCurrentIndex() {
        return getIndex();
    }

    /** The list position of the track playing now, the same as getCurrentIndex(). */
    public int getPlayPosition() {
        return getIndex();
    }
}
