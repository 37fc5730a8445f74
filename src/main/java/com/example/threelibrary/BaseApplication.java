package com.example.threelibrary;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.example.threelibrary.database.down.DownFileDatabase;
import com.example.threelibrary.model.AppConfig;
import com.example.threelibrary.model.BuildConfigBean;
import com.example.threelibrary.model.Config;
import com.example.threelibrary.mymani.AdHelper;
import com.example.threelibrary.mymani.BaiduAdConfig;
import com.example.threelibrary.mymani.PushConfig;
import com.example.threelibrary.mymani.TengxunAdConfig;
import com.example.threelibrary.mymani.ToutiaoAdConfig;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.TrStatic;

import org.xutils.DbManager;
import org.xutils.x;

import cache.CacheDao;
import ha.AppServiceContract;
import org.greenrobot.eventbus.EventBus;
import cache.CacheEntity;

/**
 * The application the app's Application extends: the app-wide state (config, caches, databases)
 * and the start-up steps its subclass calls (initApp, initMainSdks, initInThread).
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static Context app;
    public static BaseApplication appContext;
    /** The DLNA renderers found so far (DLNADeviceBean), and the one the user cast to. */
    public static java.util.List dlnaDevices = new java.util.ArrayList();
    public static com.example.threelibrary.model.DLNADeviceBean selectedDevice;

    public static boolean isDebug = false;
    public static boolean isJgqqPackage;
    public static boolean isFirstOpenToday;
    public static boolean privacyAgreed;
    public static int launchType;
    public static int startTime;
    public static Long startTraffic;
    public static String sessionId;
    public static String deviceToken;
    public static String oaid;
    public static String testMessage;
    public static String webBaseUrl;
    /** The base of the app's web pages (#/pages/...). */
    public static String h5BaseUrl;
    /** The text colour of the app's theme. */
    public static int themeColor;
    /** Hides the QQ / WeChat sign-in and binding entries. */
    public static boolean hideSocialLogin;
    /** 1: leaving the home screen uploads the stats and ends the process. */
    public static int exitType;
    /** Shows the app-recommend entry of the user tab whatever the review state and time. */
    public static boolean forceShowApps;
    /** What the app module hands the shared screens (its fragment provider). */
    public static ModuleConfig moduleConfig = new ModuleConfig();

    /** The channel config from /getNewConfig_2025_01_09. */
    public static Config config = new Config();
    /** assets/mbuildconfig.json: which SDKs this build has (also read as features). */
    public static BuildConfigBean buildConfig = new BuildConfigBean();
    public static BuildConfigBean features = buildConfig;

    /** Key/value cache (also holds the privacy consent "friendsMessage"). */
    public static CacheDao<CacheEntity> cacheDao;
    /** Stored answers of requests. */
    public static CacheDao<CacheEntity> requestCacheDao;
    public static DbManager historyDb;
    /** The bookshelf: the books read and their chapter (database.shelf.Book). */
    public static DbManager bookDb;
    /** The device's OAID, where the device gives one (the ad SDKs ask for it). */
    public static String devOaid;
    public static DownFileDatabase downloadDb;

    public static Runnable requestErrorRunnable = () -> TrStatic.showToastMessage("网络请求失败，请稍后重试");
    public static Runnable noNetworkRunnable = () -> TrStatic.showToastMessage("网络不可用，请检查网络");

    public AppComponent appComponent;
    public AppConfig appConfig;
    public AppServiceContract serviceBridge;
    public AppNavigator navigator;
    public AppNavigator appCallback;
    public AdHelper adHelper = new AdHelper();
    public TengxunAdConfig tengxunAdConfig = new TengxunAdConfig();
    public ToutiaoAdConfig toutiaoAdConfig = new ToutiaoAdConfig();
    public BaiduAdConfig baiduAdConfig = new BaiduAdConfig();
    public PushConfig pushConfig = new PushConfig();
    public int localPort;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        appContext = this;
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        EventBus.getDefault().register(this);
        // one casting helper for the process, which may create its application more than once (tests)
        if (!EventBus.getDefault().isRegistered(com.example.threelibrary.util.DLNADevices.instance)) {
            EventBus.getDefault().register(com.example.threelibrary.util.DLNADevices.instance);
        }
    }

    public void initApp(BaseApplication application) {
        cacheDao = new CacheDao<>(application, "cache", CacheEntity::new);
        requestCacheDao = new CacheDao<>(application, "request_cache", CacheEntity::new);
        historyDb = x.getDb(new DbManager.DaoConfig().setDbName("history.db").setDbVersion(1));
        bookDb = x.getDb(new DbManager.DaoConfig().setDbName("book.db").setDbVersion(1));
        BuildConfigBean loaded = TrStatic.loadBuildConfig();
        if (loaded != null) {
            buildConfig = features = loaded;
        }
        webBaseUrl = TrStatic.webBaseUrl;
        h5BaseUrl = webBaseUrl + "/h5/";
        themeColor = application.getResources().getColor(R.color.main);
    }

    /** SDK set-up after the privacy consent: the share platforms. */
    public void initMainSdks() {
        initShareConfig();
        if (features.hasChuanshanjia) {
            com.example.threelibrary.mymani.tt.TTAdManagerHolder.init(this);
        }
        if (features.hasGuangdiantong) {
            com.example.threelibrary.mymani.tx.TXAdManagerHolder.init(this);
        }
    }

    /** Start-up work off the main thread: the stats kept from the last run are sent. */
    public void initInThread(BaseApplication application) {
        TrStatic.uploadSavedStats();
    }

    public void initShareConfig() {
    }

    public String getCurrentProcessName(Context context) {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : context.getPackageName();
    }

    /** Events of the app's bus (the application is registered on it). */
    public void onEvent(EventMessage event) {
    }
}
