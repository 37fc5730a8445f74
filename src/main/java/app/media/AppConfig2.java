package app.media;

/**
 * The app's settings. Its servers are the replacement API server on this machine (see README);
 * the SDK keys and ad slots are empty, as no SDK runs here.
 */
public class AppConfig2 {
    public static String apiUrl = "http://127.0.0.1:18080/appapi";
    public static String xiquUrl = "http://127.0.0.1:18080/appapi";
    public static String siteUrl = "http://127.0.0.1:18080";
    /** The image host: uploaded pictures are shown from here by their key (TrStatic.buildImageUrl). */
    public static String imageUrl = "http://127.0.0.1:18080/appapi/img/";
    public static String mp3DetailPath = "/getXiquMp3ItemDetail";
    public static String enabledFlag = "3";
    public static String packageName = "com.alribex.mamaxiqu";
    public static String appKey = "";
    public static String shareKey = "";
    public static String analyticsKey = "";
    public static String signKey = "";
    public static String qqAppId = "";
    public static String adSlotBanner = "";
    public static String adSlotSplash = "";
    public static String adSlotInterstitial = "";
    public static String adSlotFeed = "";
    public static String adSlotReward = "";
    public static String adSlotNative = "";
    public static String meizuAppId = "";
    public static String meizuAppKey = "";
    public static String oppoAppId = "";
    public static String oppoAppKey = "";
    public static String vivoAppId = "";
    public static String vivoAppKey = "";
    public static String vivoSecret = "";
    public static String umengKey = "";
    public static String channelCode = "";
    public static String splashSlotId = "";
    public static String bannerSlotId = "";
    public static String pushAppIdOne = "";
    public static String pushAppIdTwo = "";
}
