/*
 * Sets up the process when the app starts. It fills TrStatic's shared configuration, wires the
 * service bridge and navigator, opens the Room download database and runs the base initialisation.
 * Third-party SDKs and ad slot ids are set up later, through initSdkIfAgreed, and only once a
 * stored "friendsMessage" value is non-empty at startup or an event with code 999991 arrives. The
 * public static fields hold data that several screens read and write, such as the category list,
 * the current play list and the tapped positions.
 */
package com.alribex.mamaxiqu;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import app.media.AppConfig2;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.database.down.DownFileDatabase;
import com.example.threelibrary.util.AppInitializer;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.mob.MobSDK;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class MyApplication extends BaseApplication {
    public static String channel;
    public static MyApplication instance;
    public static String sessionKey = "";
    public static int adMode = 0;

    public static String appFlavor;
    /** The app's id on the old API ("app" parameter): the same as TrStatic.appId. */
    public static String APP_Name = AppConfig2.enabledFlag;
    /** 戏曲分类 of /getXiquCategory, filled by the start screen. */
    public static java.util.List<com.example.threelibrary.model.SuperBean> dataList = new java.util.ArrayList<>();
    /** The category whose classic tracks (JingdianActivity) or play list (MusicListActivity) is shown. */
    public static int CateGoryPosition = 0;
    /** The track of MusicListActivity's play list last tapped. */
    public static int MusicPosition = 0;
    /** The play list of MusicListActivity, in list order, for PlayerService. */
    public static java.util.List<com.alribex.mamaxiqu.bean.Mp3Info> mp3Infos = new java.util.ArrayList<>();
    /** Cached server answers (the old home tab's categories). */
    public static com.example.threelibrary.mysql.CacheManagerDBController cacheController = new com.example.threelibrary.mysql.CacheManagerDBController();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes in secondary dex files can
        // load by the time onCreate uses them.
        MultiDex.install(base);
    }

    /**
     * Holds the same database instance that onCreate also stores in the inherited downloadDb.
     */
    private static DownFileDatabase downFileDb;

    @Override
    public void initShareConfig() {

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.alribex.mamaxiqu.fileProvider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.alribex.mamaxiqu.fileProvider");
        // Tells the QQ SDK that the permission grant has been given before any sharing call uses
        // it.
        Tencent.setIsPermissionGranted(true);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        HomeActivity.isAlive = false;
        BaseApplication.isJgqqPackage = false;
        instance = this;

        // channel and the flag passed as the 8th argument of initConfig are the same AppConfig2
        // value.
        channel = AppConfig2.enabledFlag;
        TrStatic.initConfig(instance, AppConfig2.xiquUrl, AppConfig2.apiUrl, channel, AppConfig2.mp3DetailPath, AppConfig2.packageName, AppConfig2.appKey, AppConfig2.enabledFlag, AppConfig2.shareKey, AppConfig2.analyticsKey, AppConfig2.signKey);
        TrStatic.imageBaseUrl = TrStatic.altImageBaseUrl = AppConfig2.imageUrl;

        // indexOf greater than -1 matches ".jgqq" anywhere in the package name. For example,
        // "a.jgqq.b" sets the flag. This check reads appPackage only after initConfig has run.
        if (TrStatic.appPackage.indexOf(".jgqq") > -1) {
            BaseApplication.isJgqqPackage = true;
        }
        serviceBridge = new ServiceBridge();
        // navigator and appCallback share a single VideoNavigator instance.
        navigator = appCallback = new VideoNavigator();

        // allowMainThreadQueries lets DAO calls run on the UI thread. If no migration exists for a
        // schema version change, fallbackToDestructiveMigration drops and recreates the tables,
        // which loses the stored download records.
        downloadDb = downFileDb = Room
                .databaseBuilder(getApplicationContext(), DownFileDatabase.class, "downfile_6.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();

        initApp(instance);


        AppInitializer appInitializer = new AppInitializer();
        appInitializer.initialize();

        // A non-empty stored value starts the SDKs at launch. Otherwise they wait for onEvent to
        // receive code 999991.
        if (!StringUtils.isEmpty(BaseApplication.cacheDao.getValue("friendsMessage"))) {
            initSdkIfAgreed();
        }
    }


    /**
     * Copies AppConfig2 values into the inherited Tencent, Toutiao, Baidu and push config objects.
     * It is called from initSdkIfAgreed before onSdkReady and before the background thread starts.
     */
    public void initAdConfigs() {
        //腾讯广告
        tengxunAdConfig.setTengxunAdAPPID(AppConfig2.qqAppId);
        tengxunAdConfig.setTengxunSplashPosID(AppConfig2.adSlotBanner);
        tengxunAdConfig.setTengxunVideoPosID(AppConfig2.adSlotSplash);
        tengxunAdConfig.setTengxunVideoPosID_H(AppConfig2.adSlotInterstitial);
        tengxunAdConfig.setTengxunVideoStart_Hokan(AppConfig2.adSlotFeed);
        tengxunAdConfig.setTengxunVideoEnd_Hokan(AppConfig2.adSlotReward);
        tengxunAdConfig.setTengxunChapingFull(AppConfig2.adSlotNative);

        //头条广告
        toutiaoAdConfig.setToutiaoappId(AppConfig2.meizuAppId);
        toutiaoAdConfig.setToutiaoContentappId(AppConfig2.meizuAppKey);
        toutiaoAdConfig.setToutiaoSplash(AppConfig2.oppoAppId);
        toutiaoAdConfig.setToutiaoBanner(AppConfig2.vivoAppId);
        toutiaoAdConfig.setToutiaoLittleBanner(AppConfig2.vivoAppKey);
        toutiaoAdConfig.setToutiaoHaokanRecomment(AppConfig2.vivoSecret);
        toutiaoAdConfig.setToutiaoVideoEndAd(AppConfig2.umengKey);
        toutiaoAdConfig.setToutiaoChapingFull(AppConfig2.oppoAppKey);

        //百度广告
        baiduAdConfig.setBaiduAppSid(AppConfig2.channelCode);
        baiduAdConfig.setBaiduKaiping(AppConfig2.splashSlotId);
        baiduAdConfig.setBaiduAppCustomKaipingFromXinxiLiu(AppConfig2.bannerSlotId);

        pushConfig.setAppIdOne(AppConfig2.pushAppIdOne);
        pushConfig.setAppIdTwo(AppConfig2.pushAppIdTwo);
    }

    public void initSdkIfAgreed() {
        // The MobSDK policy grant is submitted in every process. The rest of the setup below runs
        // only in the main process.
        MobSDK.submitPolicyGrantResult(true);
        String curProcess = getCurrentProcessName(this);
        // A process whose name differs from the package name, such as "pkg:remote", skips all SDK
        // setup. An empty process name is treated as the main process.
        if (curProcess.equals(AppConfig2.packageName) || StringUtils.isEmpty(curProcess)) {

            initMainSdks();
            initAdConfigs();
            TrStatic.notifyActivityStarted("MyApplication");
            onSdkReady();
            // initInThread, MobSDK.init and noop run in order on a new thread, after the
            // main-thread setup above has finished.
            new Thread() {
                @Override
                public void run() {
                    initInThread(MyApplication.instance);
                    initMobSdk();
                    TrStatic.noop();
                }
            }.start();

        }
    }

    /**
     * Empty here. It is called on the calling thread after the ad configs are set and before the
     * background thread starts.
     */
    public void onSdkReady() {
    }

    public void initMobSdk() {
        MobSDK.init(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so initSdkIfAgreed runs there just as
     * it does from onCreate. Codes other than 999991 are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == 999991) {
            initSdkIfAgreed();
        }
    }
}
