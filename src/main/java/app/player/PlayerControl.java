/*
 * Defines the contract of a media player, covering transport commands (play, pause, stop,
 * previous, next, seek), queueing, volume and mute, and read-only track metadata. It also accepts
 * two kinds of observers: one UpnpListener through a setter and any number of
 * PropertyChangeListeners through an adder.
 */
package app.player;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import de.yaacc.upnp.UpnpListener;

import java.beans.PropertyChangeListener;
import java.net.URI;

public interface PlayerControl {
    void setListener(UpnpListener listener);
    void play();
    void pause();
    void stop();
    void release();
    void previous();
    void next();
    void seekTo(long position);
    /**
     * Takes varargs, so callers may pass one item, several items or an array.
     */
    void enqueue(QueueItem... item);
    Bitmap getIcon();
    void setVolume(int volume);
    void setMute(boolean mute);

    int getId();

    String getName();
    URI getUri();
    String getMimeType();

    String getArtist();
    String getAlbum();
    String getGenre();
    String getDuration();

    int getState();
    int getVolume();

    PendingIntent getContentIntent();

    void onDestroy();
    /**
     * Uses the fully qualified java.beans type, which is also imported above.
     */
    void addListener(java.beans.PropertyChangeListener listener);

}
