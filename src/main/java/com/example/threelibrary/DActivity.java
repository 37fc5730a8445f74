package com.example.threelibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alribex.mamaxiqu.service.MusicService;
import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.model.ShareInfo;
import com.example.threelibrary.util.RequestResult;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.Locale;
import java.util.Map;

import cache.CacheEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's screens: the launch extras (paramBundle), whether the screen is running,
 * the privacy prompt and the download service.
 */
public class DActivity extends AppCompatActivity {
    public DActivity thisActivity;
    public Context context;
    public Bundle paramBundle;
    public boolean isRunning;
    public String apiResult;
    public ShareInfo shareInfo;
    /** The loading popup of the screen (set by initFunActivity). */
    public LoadingPopupView loading;
    /** Set in onCreate to have onEvent receive the app's bus events (registered in onStart). */
    public boolean hasEvenBus;
    /** The title of the screen, shown in title_text (R.id.title_text) by initFunActivity. */
    public String titleBar;
    public TextView title_text;
    /** The search title bar of the screens that have one (R.id.commonTitleBar). */
    public com.example.threelibrary.view.title.CommonTitleBar commonTitleBar;
    /** Whether the music service is playing. */
    public boolean playStatus;
    /** The music service, once bound (startService(...), or in onStart when it is already running). */
    public MusicService musicService;
    /** The item the screen is about (e.g. the circle a post goes to), where the screen has one. */
    public String mId;
    /** The kind of the item (e.g. an album's 301 village / 302 user), from the launch extras. */
    public int fun;
    /** The bookshelf store (BaseApplication.bookDb), set by the book screens. */
    public static org.xutils.DbManager dbBook;
    /**
     * A random code of this screen instance: screens it starts answer with bus events under this
     * code (e.g. the reward ad screen, given it as ad_code_type).
     */
    public int activity_random_id = 100000000 + new java.util.Random().nextInt(100000000);
    private ServiceConnection musicConnection;
    private boolean busRegistered;

    /** Call from onCreate: sets thisActivity, context and paramBundle (the launch extras). */
    public void initFunActivity(Context context) {
        this.thisActivity = this;
        this.context = context;
        this.paramBundle = getIntent().getExtras();
        if (mId == null && paramBundle != null) {
            mId = paramBundle.getString("mId");
        }
        this.loading = TrStatic.createLoadingPopup(this);
        title_text = (TextView) findViewById(R.id.title_text);
        if (title_text != null && titleBar != null) {
            title_text.setText(titleBar);
        }
    }

    /** Call from onCreate, after setContentView: the same as initFunActivity(context). */
    public void Minit(Context context) {
        Minit(context, false);
    }

    /** musicActivity: whether the screen shows the playing track (the app's MActivity uses it). */
    public void Minit(Context context, boolean musicActivity) {
        initFunActivity(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasEvenBus && !busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        // Binds (without starting it) a music service that is already running, so musicService is
        // there on screens that show what plays.
        if (musicConnection == null && BaseApplication.instance != null && BaseApplication.instance.serviceBridge != null) {
            bindMusicService(BaseApplication.instance.serviceBridge.getMusicServiceIntent(this), 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        if (hasEvenBus) {
            EventBus.getDefault().unregister(this);
        }
        if (musicConnection != null) {
            unbindService(musicConnection);
            musicConnection = null;
        }
        super.onDestroy();
    }

    /**
     * The privacy prompt. Agreeing stores the consent ("friendsMessage") and answers code 1;
     * declining answers code 0.
     */
    public void showPrivacy(TrStatic.OnCommonListener listener) {
        TrStatic.showConfirmDialog(this, getString(R.string.privacy_content), getString(R.string.privacy_title), "同意", "不同意", new TrStatic.OnCommonListener() {
            @Override
            public void callback(RequestResult result) {
                if (result.getCode() == 1) {
                    CacheEntity consent = new CacheEntity();
                    consent.setKey("friendsMessage");
                    consent.setValue("agreed");
                    consent.setCreateAndUpdateTime(System.currentTimeMillis());
                    BaseApplication.cacheDao.save(consent);
                }
                listener.callback(result);
            }
        });
    }

    /** Hands the download record to the download service. */
    public void startDownService(DownFile downFile) {
        startService(BaseApplication.instance.serviceBridge.getDownloadServiceIntent(this).putExtra("mid", downFile.getMid()));
    }

    /** Messages sent by sendMsg, handled on the main thread by doHandler. */
    private final Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            doHandler(msg);
        }
    };

    /** Sends message what to doHandler (on the main thread, from any thread). */
    public void sendMsg(int what) {
        msgHandler.sendEmptyMessage(what);
    }

    /** Sends message what with data (as msg.obj) to doHandler. */
    public void sendMsg(int what, Map<String, Object> data) {
        msgHandler.sendMessage(msgHandler.obtainMessage(what, data));
    }

    /** Handles the messages of sendMsg; subclasses override it (and call super). */
    public void doHandler(Message msg) {
    }

    /**
     * Plays the list the caller saved as the player queue (TrStatic.saveMp3List), from position:
     * starts and binds the music service, then hands it the queue, the album (albumId), the page
     * already loaded and the kind of track (playType, e.g. "ximaMp3"). name and api describe where
     * the list came from (search word, list path); the queue itself is the saved list.
     */
    public void startService(String albumId, int page, String playType, String name, String api, int position) {
        Intent intent = BaseApplication.instance.serviceBridge.getMusicServiceIntent(this);
        intent.putExtra("albumId", albumId);
        intent.putExtra("page", page);
        intent.putExtra("playType", playType);
        intent.putExtra("name", name);
        intent.putExtra("api", api);
        intent.putExtra("position", position);
        startService(intent);
        Runnable play = new Runnable() {
            @Override
            public void run() {
                musicService.init(TrStatic.getMp3List(), albumId, page, playType);
                musicService.play(position);
                playStatus = true;
            }
        };
        if (musicService != null) {
            play.run();
        } else {
            if (musicConnection != null) {
                unbindService(musicConnection);
                musicConnection = null;
            }
            bindMusicService(intent, BIND_AUTO_CREATE, play);
        }
    }

    private void bindMusicService(Intent intent, int flags, Runnable onConnected) {
        musicConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                musicService = (MusicService) BaseApplication.instance.serviceBridge.getMusicService(service);
                playStatus = musicService.getStatus();
                if (onConnected != null) {
                    onConnected.run();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicService = null;
                playStatus = false;
            }
        };
        // A service that cannot be bound leaves no connection to unbind later.
        if (!bindService(intent, musicConnection, flags)) {
            try {
                unbindService(musicConnection);
            } catch (IllegalArgumentException e) {
                // never registered
            }
            musicConnection = null;
        }
    }

    /** Stops the music: unbinds and stops the music service. */
    public void stopMusicService() {
        if (musicConnection != null) {
            unbindService(musicConnection);
            musicConnection = null;
        }
        musicService = null;
        playStatus = false;
        stopService(BaseApplication.instance.serviceBridge.getMusicServiceIntent(this));
    }

    /** Called by the music screens with the index of the track that starts playing. */
    public void dobusiness(Context context, int index) {
    }

    /** Bus events (when hasEvenBus is set); subclasses override it or doEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        doEvent(event);
    }

    public void doEvent(EventMessage event) {
    }

    /** Posts an event with this code (and data) on the bus. */
    public void sendEvent(int code) {
        EventBus.getDefault().post(new EventMessage().setCode(code));
    }

    public void sendEvent(int code, String data) {
        EventBus.getDefault().post(new EventMessage().setCode(code).setData(data));
    }

    /** The back button of the title bars that name it. */
    public void active_back(View v) {
        finish();
    }

    /** Casts the URL to the TV chosen on the cast screen (BaseApplication.selectedDevice). */
    public void onCastUrl(String url) {
        com.example.threelibrary.util.DLNADevices.cast(url);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findViewById(id);
    }

    /** A request to the url with the screen's own query: fun and the queryCunMId / queryUuid it was opened with. */
    public org.xutils.http.RequestParams getDParams(String url) {
        org.xutils.http.RequestParams params = TrStatic.buildRequestParams(url);
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("queryCunMId", getParamString("queryCunMId"));
        params.addQueryStringParameter("queryUuid", getParamString("queryUuid"));
        return params;
    }

    /** A launch extra as text (whatever its type), or null when it was not given. */
    public String getParamString(String key) {
        Object value = paramBundle == null ? null : paramBundle.get(key);
        return value == null ? null : value + "";
    }

    public android.widget.LinearLayout getLinearLayout(int id) {
        return (android.widget.LinearLayout) findViewById(id);
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 沉浸式状态栏
     */
    public void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /** The privacy prompt on a screen after the start: agreeing posts 999991, as BeginActivity does. */
    public void showPrivacy() {
        showPrivacy(new TrStatic.OnCommonListener() {
            @Override
            public void callback(RequestResult result) {
                if (result.getCode() == 1) {
                    TrStatic.postEventCode(999991);
                    BaseApplication.privacyAgreed = true;
                }
            }
        });
    }

    /** The watchdog of the home screen: this build configures none, so there is nothing to start. */
    public void startDog() {
    }

    /**
     * Starts the read-aloud engine (once per process): the texts posted as event 10015 (SuperBean
     * summary, see TrStatic.setReadable) are spoken by the system's text-to-speech.
     */
    public void startTtsServer() {
        if (TtsReader.instance == null) {
            TtsReader.instance = new TtsReader(getApplicationContext());
            EventBus.getDefault().register(TtsReader.instance);
        }
    }

    /** Speaks the summaries of the 10015 events. */
    public static class TtsReader implements TextToSpeech.OnInitListener {
        static TtsReader instance;
        private final TextToSpeech tts;
        private boolean ready;

        TtsReader(Context context) {
            tts = new TextToSpeech(context, this);
        }

        @Override
        public void onInit(int status) {
            ready = status == TextToSpeech.SUCCESS;
            if (ready) {
                tts.setLanguage(Locale.CHINESE);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage event) {
            if (event.getCode() == null || event.getCode() != 10015 || !(event.getData() instanceof SuperBean)) {
                return;
            }
            String text = ((SuperBean) event.getData()).summary;
            if (ready && text != null && text.length() > 0) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "read");
            }
        }
    }
}
