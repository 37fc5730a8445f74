/*
 * Base activity that, in music-screen mode, shows a spinning cover image tied to a running
 * MusicService and keeps it in step with playback. Minit records the mode and calls initMusic,
 * which looks up the cover view, so the layout must already be set. onStart then starts and binds
 * the service. Once bound, the service listener feeds duration, position, play state and track
 * changes into the shared fields, and myhandler applies the cover's visibility on the main thread.
 * Clicking the cover opens Mp3Activity, and subclasses learn of each new track through dobusiness.
 */
package com.alribex.mamaxiqu;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alribex.mamaxiqu.Mp3Activity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.service.MusicService;
import com.alribex.mamaxiqu.util.Static;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.DActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 继承DActivity的activity都要继承它
 */
public abstract class  MActivity extends DActivity {
    /**
     * Latest track length and playback position reported through onDuration, rewritten on every
     * poll of the service.
     */
    public long duration = 0 ;
    public long position = 0 ;
    /**
     * Set by Minit; when true, onStart starts and binds the music service.
     */
    public boolean musicActivity = false;
    /**
     * Null until onServiceConnected runs; startService and onDestroy test it to tell whether a
     * binding has been established.
     */
    public MusicService msgService;
    private ObjectAnimator mCircleAnimator ;
    public static final int CHANGEHEADER = 1;
    public SimpleDraweeView header ;
    public Context Mcontext;
    /**
     * Written from the service's polling callback before each CHANGEHEADER message and read by
     * myhandler.
     */
    public boolean playStatus;
    /**
     * Track whose cover is shown; onStatus loads the cover only while this is still null.
     */
    public XimaMp3 ximaMp3 ;
    public ServiceConnection mServiceConnection ;

    /**
     * Builds a request to Static.API_URL plus url, with an empty JSON object as its body and the
     * app's version code as a query parameter; callers add their own parameters afterwards.
     */
    public RequestParams getParams(String url) {
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(Static.API_URL + url);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("version", Static.getVersionCode(context));
        return params;
    }

    /**
     * @param context 当前上下文
     * @param musicActivity 判断是否是音乐界面 如果是则音乐界面点击播放后的头像
     */
    public void Minit(Context context,boolean musicActivity){
        this.musicActivity = musicActivity;
        this.Mcontext = context;
        initFunActivity(context);
        // initMusic looks up the cover view, so Minit must be called after the layout is set and
        // before onStart for the service to be bound.
        if(musicActivity){
            initMusic();
        }

    }

    /**
     * 传递进来是music界面
     */
    public void initMusic(){
        header = (SimpleDraweeView) findViewById(R.id.mp3_cirle);
        // Constant-speed rotation of one full turn every 30000 ms, repeated without end (repeat
        // count -1) and restarting from 0 degrees each turn.
        mCircleAnimator = ObjectAnimator.ofFloat(header,"rotation",0f,360f);
        mCircleAnimator.setDuration(30000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(-1);
        mCircleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mCircleAnimator.start();
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MActivity.this, Mp3Activity.class);
                MActivity.this.startActivity(intent);
                // The player screen slides in from the bottom.
                overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_bottom_out);
            }
        });

    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning to the screen rebinds the service and refreshes the
        // cover.
        if(musicActivity){
            startService();
        }
        super.onStart();

    }

    /**
     * Built on the thread that constructs the activity, the main thread, while onStatus arrives on
     * the service's polling thread; the message hands the view change over.
     */
    public Handler myhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CHANGEHEADER){
                // The cover shows while playing and is hidden, keeping its space in the layout,
                // while paused.
                if(playStatus){
                    MActivity.this.context.toString();
                    header.setVisibility(View.VISIBLE);
                }else{
                    header.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * 开始播放服务 并绑定服务
     */
    public void startService(){
        // Only on a later start, when an earlier binding has already set msgService, is the
        // current track's cover loaded at once; getMp3Detail needs a non-empty list.
        if(msgService != null && header != null && msgService.playCollection.size() > 0){
            ximaMp3 = msgService.getMp3Detail();
            Uri uri = Uri.parse(ximaMp3.getCoverLarge());
            DraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            header.setController(controller);
        }
        // Drops the earlier binding before making a new connection, so repeated onStart calls do
        // not pile up bindings.
        if(mServiceConnection != null){
            unbindService(mServiceConnection);
        }
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //返回一个MsgService对象
                msgService = ((MusicService.MyBinder)service).getService();
                //注册回调接口来接收下载进度的变化
                msgService.setOnProgressListener(new MusicService.OnProgressListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void begin() {
                    }

                    @Override
                    public void onStatus(boolean status) {
                        // Loads the cover the first time a status arrives with a non-empty list;
                        // setController is posted through myhandler because this callback runs on
                        // the polling thread.
                        if(ximaMp3 == null && msgService.playCollection.size() > 0){
                            ximaMp3 = msgService.getMp3Detail();
                            Uri uri = Uri.parse(ximaMp3.getCoverLarge());
                            DraweeController controller = Fresco
                                    .newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            myhandler.post(() -> header.setController(controller));
                        }
                        //当前状态播放中则显示头像有动画
                        playStatus = status;
                        // A new message on every poll, about every 200 ms, makes the main thread
                        // reapply the cover's visibility.
                        Message msg = new Message();
                        msg.what = CHANGEHEADER;
                        myhandler.sendMessage(msg);
                    }

                    @Override
                    public void onDuration(long duration,long position) {
                        MActivity.this.duration = duration;
                        MActivity.this.position = position;
                    }

                    @Override
                    public void onPlayNext() {
                        // The service calls this after each prepare and after playNext; the cover
                        // is switched to the track at the service's index and that index is handed
                        // to dobusiness.
                        ximaMp3 = msgService.getMp3Detail();
                        Uri uri = Uri.parse(ximaMp3.getCoverLarge());
                        DraweeController controller = Fresco
                                .newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true)
                                .build();
                        header.setController(controller);

                        dobusiness(context,msgService.getIndex());
                    }
                });
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // startService(Intent) here is the Context method, not this method; a started service
        // keeps running after unbind, and BIND_AUTO_CREATE creates it if needed.
        Intent intent = new Intent(this,MusicService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Hook for subclasses, called with the service's track index whenever a new track is reported;
     * does nothing by default.
     */
    public void dobusiness( Context context,int index){}

    /**
     * Before downloading: explains why (msg) and asks for storage; once it is granted, event 10023
     * tells the watching tab to open the download screen.
     */
    public void canDownLoad(String msg) {
        final String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the check passes, the event is posted at once with no dialog.
        if (com.hjq.permissions.XXPermissions.d(this, permissions)) {
            com.example.threelibrary.util.TrStatic.postEventCode(10023);
            return;
        }
        com.example.threelibrary.util.TrStatic.showConfirmDialog(this, msg, "权限申请", "确定", "取消", result -> {
            // Any result code other than 1 closes the dialog without requesting anything.
            if (result.getCode() != 1) return;
            com.hjq.permissions.XXPermissions.m(this).f(permissions).g((granted, all) -> {
                // The event is posted only when the callback's all flag is true.
                if (all) com.example.threelibrary.util.TrStatic.postEventCode(10023);
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinds only after the connection has fired and set msgService.
        if(msgService!=null &&mServiceConnection != null){
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }
}
