// Stand-in for the DLNA cast library's DLNACastManager. No UPnP renderer can be had here, so search
// reports one simulated device ("本机投屏 (模拟)") to the registered listeners, and the controls only
// keep their state: position is the last seek target, volume the last volume set. The one thing it
// learns for itself is the cast media's duration (read with MediaMetadataRetriever), so seeking works.
package com.android.cast.dlna.dmc;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.threelibrary.model.CastObject;

import de.yaacc.upnp.UpnpListener;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.support.model.PositionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DLNACastManager {
    private static final DLNACastManager INSTANCE = new DLNACastManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UpnpListener> listeners = new CopyOnWriteArrayList<>();
    private final Device localDevice = new Device(new DeviceDetails("本机投屏 (模拟)"));
    private boolean searched;

    private CastObject media;
    private boolean playing;
    private boolean muted;
    private long positionMs;
    private volatile long durationMs;
    private Integer volume;

    public interface GetInfoListener<T> {
        void onGetInfoResult(T result, String errMsg);
    }

    public static DLNACastManager getInstance() {
        return INSTANCE;
    }

    /** Listeners hear of devices found by search, also of those found before they registered. */
    public void registerDeviceListener(UpnpListener listener) {
        listeners.add(listener);
        if (searched) {
            mainHandler.post(() -> listener.deviceAdded(localDevice));
        }
    }

    public void unregisterListener(UpnpListener listener) {
        listeners.remove(listener);
    }

    /** deviceType null searches for every kind; the simulated device answers at once. */
    public void search(String deviceType, int maxSeconds) {
        searched = true;
        mainHandler.post(() -> {
            for (UpnpListener listener : listeners) {
                listener.deviceAdded(localDevice);
            }
        });
    }

    public void cast(Device device, CastObject castObject) {
        media = castObject;
        playing = true;
        positionMs = 0;
        durationMs = 0;
        String url = castObject.getUrl();
        new Thread(() -> durationMs = readDuration(url), "dlna-duration").start();
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Log.w("DLNACastManager", "no duration for " + url, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    public void play() {
        playing = media != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        positionMs = 0;
    }

    public void seekTo(long millis) {
        positionMs = millis;
    }

    /** 0..100. */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void getPositionInfo(Device device, GetInfoListener<PositionInfo> listener) {
        if (device != localDevice) {
            listener.onGetInfoResult(null, "设备不可用");
        } else if (media == null) {
            listener.onGetInfoResult(null, "没有投屏内容");
        } else {
            listener.onGetInfoResult(new PositionInfo(toTime(durationMs), toTime(positionMs)), null);
        }
    }

    public void getVolumeInfo(Device device, GetInfoListener<Integer> listener) {
        if (device != localDevice) {
            listener.onGetInfoResult(null, "设备不可用");
        } else if (volume == null) {
            listener.onGetInfoResult(null, "音量未设置");
        } else {
            listener.onGetInfoResult(volume, null);
        }
    }

    private static String toTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
