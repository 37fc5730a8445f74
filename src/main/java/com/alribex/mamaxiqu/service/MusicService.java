/*
 * Background player service that plays tracks from playCollection by index with BDCloudMediaPlayer
 * and pages in more tracks from the server as playback nears the end of the list. play(int) loads
 * a track URL and prepares it asynchronously; onPrepared starts playback, completion calls
 * playNext, and playNext may prefetch a page through getWebData before advancing. A polling thread
 * started in onCreate reports play state, duration and position to the single OnProgressListener
 * every 200 ms until onDestroy. Clients both start the service, which puts it in the foreground
 * with a notification, and bind to it to reach the instance. A phone-state listener pauses and
 * resumes playback around calls.
 */
package com.alribex.mamaxiqu.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.demo.MainActivity;
import com.alribex.mamaxiqu.Mp3Activity;
import com.alribex.mamaxiqu.MyApplication;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.bean.ResultBean;
import com.example.threelibrary.model.XimaMp3;
import com.alribex.mamaxiqu.util.Static;
import com.example.threelibrary.service.BaseMusicService;
import com.example.threelibrary.util.NetworkState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MusicService extends BaseMusicService {
    private int current = 0 ;
    public String albumId;
    public Handler handler;
    private int status = 3 ;
    /**
     * Reached by position through ArrayList copies; init and setPlayCollection replace it and
     * getWebData appends to it.
     */
    public Collection<XimaMp3> playCollection = new ArrayList<>();
    /**
     * -1 until play(int) picks a position.
     */
    private int index = -1;
    private String playType;
    /**
     * Last server page requested; getWebData moves it forward before each request.
     */
    private int page = 1;
    /**
     * False while a page request is in flight, which blocks a second prefetch.
     */
    private boolean loadState = true;
    /**
     * Set when a page returns fewer than 20 items; stops prefetching and enables the end-of-list
     * toast.
     */
    private boolean noData = false;
    /**
     * Set when a track finishes with no network, so the next play() advances instead of resuming.
     */
    private boolean webError = false;
    /**
     * Set only when the ringing branch paused playback, so the idle branch resumes only in that
     * case.
     */
    private boolean jiedianhuale = false;
    /**
     * Volatile because the polling thread reads it while onDestroy writes it from another thread.
     */
    private volatile boolean destroyed = false;
    private int msg;
    private boolean isPause;
    private int duration;
    private int currentTime;
    /**
     * Only one listener is held; each setOnProgressListener call replaces the previous one.
     */
    private OnProgressListener onProgressListener;
    private String mp3Url;
    PendingIntent mPendingIntent = null;

    public String aa;
    private String controller ;
    public static final int MAX_PROGRESS = 100;// 最大进度
    /**
     * Grows by 200 on every poll tick.
     */
    private int progress = 0;// 默认是0
    /**
     * Length of the current track, read in onPrepared and used to turn a percentage into a seek
     * position.
     */
    public long durationInMilliSeconds;

    /**
     * Returned by onBind; clients cast the IBinder to this type and call getService to reach this
     * instance, which works only within the same process.
     */
    public class MyBinder extends BaseMusicService.MyBinder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
    private String path;
    public int getProgress() {
        return progress;
    }

    public void setDuration(long duration) {
        // Takes a percentage from 0 to 100; for example 25 with a 200000 ms track gives 200000 ×
        // 0.25 = 50000 ms. Dividing by 100f keeps 25 from truncating to 0.
        mMediaPlayer.seekTo((long) (durationInMilliSeconds*(duration/100f)));
    }

    /**
     * 设置播放列表
     * @param playCollection  播放列表
     */
    public void setPlayCollection(Collection<XimaMp3>playCollection){
        // Swaps the list without touching index, page or noData.
        this.playCollection = playCollection;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 初始化播放列表
     * @param playCollection  播放列表
     * @param albumId         专辑id
     * @param page            当前页数
     * @param playType        播放类型
     */
    public void init(Collection<XimaMp3>playCollection,String albumId,int page,String playType){
        // Clearing noData lets the new album prefetch again; index is kept, so callers choose the
        // start with play(int).
        this.playCollection = playCollection;
        this.albumId = albumId;
        this.playType = playType;
        this.page = page;
        this.noData = false;
    }

    /**
     * 播放下一曲
     */
    public void playNext(){
        // Advances only while index is below the last position; for example size 20 with index 19
        // fails the test and takes the end branch.
        if(index < playCollection.size()-1){
            Logger.d(index);
            // Prefetches the next page when fewer than 5 items remain from the current index and no
            // request is pending. For example, size 20 and index 16 give 4, which fetches.
            if(playCollection.size() - index < 5 && !noData && loadState){
                getWebData();
            }
            index += 1;
            play(index);
            // Only when a listener has been set via setOnProgressListener.
            if (onProgressListener != null) onProgressListener.onPlayNext();
        }else{
            // At the end of the list with more pages possibly on the way nothing happens; only
            // after the last page has arrived is the user told there is no next track.
            if(noData){
                Logger.d("没有下一首了");
                myToast("没有下一首了");
            }
        }
    }

    /**
     * 播放上一曲
     */
    public void playPre(){
        // Steps back only when not at the first track, so index 0 or -1 does nothing.
        if(index > 0){
            index -= 1;
            play(index --);
        }
    }
    public void myToast(final String msg){
        // Posts to the main looper because playNext, which calls this, also runs from player
        // callbacks; a new Handler is made on every call.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * 设置播放器声音大小
     * @param leftVolume 左声道
     * @param rightVolume 右声道
     */
    public void setVolume(float leftVolume,float rightVolume){
        if(mMediaPlayer!=null){
            mMediaPlayer.setVolume(leftVolume,rightVolume);
        }

    }

    /**
     * 暂停播放
     */
    public void pause(){
        mMediaPlayer.pause();
    }

    /**
     * 开始播放
     */
    public void play() {
        // Resumes the paused player, unless the last completion happened offline; that track has
        // already finished, so it moves on to the next one instead.
        if(webError){
            webError = false;
            playNext();
        }else{
            mMediaPlayer.start();
        }
    }

    /**
     * 开始播放index的一首歌
     * @param index 播放列表中的第几首歌
     */
    public void play(int index) {
        // The index is stored before the list is checked, so an out-of-range index stays stored
        // even when the method returns early.
        this.index = index;

        if(playCollection != null){
            try{
                // This first lookup only probes the position: an out-of-range index throws here
                // and the method returns without touching the player.
                mp3Url = new ArrayList<XimaMp3>(playCollection).get(this.index).getPlayUrl64();
            }catch (Exception e){
                return;
            }

            mp3Url = new ArrayList<XimaMp3>(playCollection).get(this.index).getPlayUrl64();

            // Stop and reset clear the old track before the new data source is set; playback
            // starts in the OnPreparedListener from onCreate once prepareAsync completes.
            mMediaPlayer.stop();
            mMediaPlayer.reset();

            try {
                mMediaPlayer.setDataSource(mp3Url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            mMediaPlayer.prepareAsync();
        }
    }
    public boolean getStatus(){
        return mMediaPlayer.isPlaying();
    }

    public XimaMp3 getMp3Detail(){
        // Copies the collection to reach position index; this throws unless index is between 0 and
        // size minus 1, which is why callers check that the list is non-empty.
        return new ArrayList<XimaMp3>(playCollection).get(index);
    }

    /**
     * 获取加载昕马分页得到的列表
     */
    public class MyResult extends ResultBean{
        /**
         * Gson fills this from the data field of the formatted response.
         */
        Collection<XimaMp3> data;
        public Collection<XimaMp3> getData() {
            return data;
        }

        public void setData(Collection<XimaMp3> data) {
            this.data = data;
        }
    }

    public void getWebData(){
        Logger.d("加载新的");
        // The page is incremented before the request is sent, and it is restored if the request
        // fails.
        page++;
        loadState = false;
        RequestParams params = getParams("/getXiquMp3ItemDetail");
        params.addQueryStringParameter("albumId",albumId);
        params.addQueryStringParameter("page",page+"");
        x.http().post(params,new org.xutils.common.Callback.CacheCallback<String>(){
            @Override
            public boolean onCache(String s) {
                return false;
            }
            @Override
            public void onSuccess(String s) {
                // The raw response passes through Static.formatResult before it is parsed into
                // MyResult.
                s =  Static.formatResult(s);
                Gson gson = new Gson();
                MyResult myResult = gson.fromJson(s,new TypeToken<MyResult>(){}.getType());
                Collection<XimaMp3> list = myResult.data;
                // A page shorter than 20 items counts as the last; for example 12 items set
                // noData, and playNext then fetches nothing more.
                if(list.size() < 20) {
                    noData = true;
                }
                playCollection.addAll(list);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                page--;
                Logger.d(throwable);
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, which lets the next prefetch go out.
                loadState = true;
            }
        });
    }

    /**
     * @param url 请求的路径
     * @return 返回请求参数
     */
    public RequestParams getParams(String url) {
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(Static.API_URL + url);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        // Same request shape as MActivity.getParams, except that the version name is sent.
        params.addQueryStringParameter("version",Static.getVersionName(getApplicationContext()));
        return params;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind, each one returning this same service.
        return new MyBinder();
    }
    /**
     * MediaPlayer 对象
     */
    public BDCloudMediaPlayer mMediaPlayer;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化mediaplayer
        mMediaPlayer = new BDCloudMediaPlayer(getApplicationContext());
        // A partial wake lock keeps the CPU running for playback while the screen is off.
        mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mMediaPlayer.start();
                // Kept here so setDuration and the polling thread can use it without asking the
                // player.
                durationInMilliSeconds = mMediaPlayer.getDuration();
                // The listener, if one is set, is notified on every prepare, not only on skips.
                if (onProgressListener != null) onProgressListener.onPlayNext();
            }
        });

        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Logger.d("播放完成");
                // An offline completion does not advance; webError makes the next play() call
                // playNext instead.
                if (!NetworkState.isAvailable()) {
                    Logger.d("网络异常");
                   webError = true;
                } else {
                    playNext();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Logger.d("播放失败了");
                return false;
            }
        });
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registered here and removed again in onDestroy.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Starts the polling thread, which runs until destroyed is set.
        startDownLoad();
    }

    public void startDownLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until the service is destroyed, every 200 ms. progress only counts ticks and
                // is not the media position.
                while (!destroyed) {
                    progress = progress+200;
                    // These listener calls run on this background thread, so receivers must move
                    // UI work to the main thread, as MActivity does with its handler.
                    if (onProgressListener != null) {
                        onProgressListener.onProgress(progress);
                        if (mMediaPlayer != null) {
                            // Player calls are wrapped so that an exception from the player is
                            // logged and the loop keeps going.
                            try {
                                onProgressListener.onStatus(mMediaPlayer.isPlaying());
                                long position = mMediaPlayer.getCurrentPosition();
                                onProgressListener.onDuration(durationInMilliSeconds,position);
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }

                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void wakeUpAndUnlock()
    {
        PowerManager pm = (PowerManager) MyApplication.app.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is off: it takes a bright wake lock that also turns the screen
        // on, releases it straight away, and then advances to the next track.
        boolean sc = pm.isScreenOn();
        if(! sc)
        {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(10000);
            wl.release();
            playNext();
        }
    }
    public void dianliang(){
        PowerManager.WakeLock mWakelock;
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Acquires a dim-screen wake lock and releases it immediately.
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "target");
        //点亮屏幕
        mWakelock.acquire();
        mWakelock.release();
    }
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing pauses playback only when the ringer is audible and music is playing, and
            // marks that pause with jiedianhuale.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                if (ringvolume > 0) {
                    Logger.d("当电话打进来时");
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        jiedianhuale = true;
                        mMediaPlayer.pause();
                    }

                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Answering a call pauses playback without setting the flag.
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
                Logger.d("接电话");
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Returning to idle resumes only a pause made by the ringing branch; for example,
                // with the ringer at volume 0 ringing does not pause, answering does, and idle
                // then leaves the player paused.
                if (mMediaPlayer != null && jiedianhuale && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                    jiedianhuale = false;
                }
                Logger.d("闲置状态");
            }
        }
    };
    private void sendNotificationMessage(){
        // Builds a foreground notification that opens MainActivity under the same id 12346 used by
        // onStartCommand, so both use one notification slot.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification noti = new Notification.Builder(this) .setContentTitle("Title")
                .setContentText("Message") .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent).build();
        startForeground(12346,noti);
    }

    /**
     * The polling thread delivers onProgress, onStatus and onDuration; onPlayNext comes from
     * onPrepared and playNext; nothing in this class calls begin.
     */
    public interface OnProgressListener {
        void onProgress(int progress);
        void onStatus(boolean status);
        void onDuration(long duration,long position);
        void onPlayNext();
        void begin();
    }
    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command puts the service in the foreground with a notification that opens
        // Mp3Activity; reusing id 12346 updates that one notification instead of adding another.
        Intent notificationIntent = new Intent(this, Mp3Activity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification noti = new Notification.Builder(this).setContentTitle("妈妈的戏曲播放中")
                .setContentText("点击进入播放页面").setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent).build();
        startForeground(12346, noti);

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        Logger.d("挂壁了service");
        // The polling loop ends after at most one more 200 ms sleep.
        destroyed = true;
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Once the player is released, none of its methods may be called.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        super.onDestroy();
    }
}
