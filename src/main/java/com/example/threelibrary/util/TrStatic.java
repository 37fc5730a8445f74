/*
 * Static helper hub for the app, filled once by initConfig with URLs, the app id and cache
 * directory paths that the request, download, image and storage helpers read later. Network calls
 * start in buildRequestParams, which adds common query parameters, device headers and, in debug
 * builds, an HTTP proxy. They then go through requestGetWithCache or requestPostWithCache. These
 * look up a stored response keyed by the MD5 of the request string and hand it to an XCallBack
 * with state 1, then hand over the live body with state 2 after it has been decrypted and its
 * server type code checked. Other helpers share the cacheDao key/value store, the cached
 * "userinfo" object and the ActivityStack's current activity to open screens, show popups and
 * toasts, and post EventBus codes. Most methods read the static fields, so initConfig has to run
 * before any of them.
 */
package com.example.threelibrary.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.example.UniWebView2Activity;
import com.example.threelibrary.ActivityStack;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.dialog.BottomSelectDialog;
import com.example.threelibrary.XPopup.CustomImageViewerPopup;
import com.example.threelibrary.XPopup.ShareMenuPopup;
import com.example.threelibrary.XPopup.ZhihuCommentPopup;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.database.down.DownFile;
import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.login.ChooseLoginActivity;
import com.belsatra.laiyiduan.login.InfoActivity;
import com.example.threelibrary.model.AliOssBean;
import com.example.threelibrary.model.AppConfig;
import com.example.threelibrary.model.BuildConfigBean;
import com.example.threelibrary.model.CollectBean;
import com.example.threelibrary.model.CommonBean;
import com.example.threelibrary.model.Dialog;
import com.example.threelibrary.model.LunBoItemBean;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.QiniuBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.model.TongjiBean;
import com.example.threelibrary.model.UmengMsg;
import com.example.threelibrary.model.UpdateBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.model.XimaMp3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.ShareInfo;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.custom.PopupNotificationPermission;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.vn.info.Vp9uDopenSsl;
import com.xiqu.delete2019818.DopenSsl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import cache.CacheEntity;

public class TrStatic {
    /**
     * Holds the last popup built by showSharePopup; each call replaces it, and because the field
     * is static it outlives the activity that showed it.
     */
    private static BasePopupView sharePopupView;
    /**
     * Set only by initConfig; many helpers use it as the Context for preferences, package info,
     * Glide and toasts, so calling them before initConfig throws NullPointerException.
     */
    public static BaseApplication application;
    public static String apiKey;
    public static String secondaryAppId;
    public static String tertiaryAppId;
    public static String baseUrl;
    /**
     * Derived in initConfig from baseUrl with every "/appapi" removed; it stays empty until then.
     */
    public static String webBaseUrl = "";
    public static String serverUrl;
    /**
     * Derived in initConfig from serverUrl by dropping every "api" substring and then turning
     * every "1024" into "9001"; a server URL ending in ":1024/api" becomes one ending in ":9001/".
     */
    public static String debugServerUrl;
    public static String appId;
    public static String installTag = "";
    /**
     * Compared as a string against numeric codes by isTypeMatch, so "13" matches typeCode 13 while
     * "013" does not.
     */
    public static String userRole = "";
    public static Double defaultLatitude = 39.90469;
    public static Double defaultLongitude = 116.40717;
    public static String productKey = "";
    public static String appPackage = "";
    public static String categoryClass = "";
    public static String musicServiceClass = "";
    public static String locationServiceClass = "";
    public static String reservedText = "";
    public static String defaultAvatarUrl = "http://cdn.imagehost.example/@/upload/topic/images/20180520/1526800565016308745.png";
    public static String reservedKey = "";
    public static String reservedValue = "";
    public static String imageBaseUrl = "http://img.booksite.example/";
    public static String altImageBaseUrl = "http://img.community.example/";


    /**
     * Empty until initConfig sets it to the root path plus "/cache"; the directory fields below
     * are computed from it when the class loads, so before initConfig they hold values such as
     * "/epub".
     */
    public static String cacheDir = "";
    public static String cacheRoot = "";
    public static String videoCacheDir = "";
    public static String epubDir = cacheDir + "/epub";
    public static String downEpubDir = cacheDir + "/downepub";
    public static String downVideoDir = cacheDir + "/downvideo/";
    public static String gameDir = cacheDir + "/game/";
    public static String downVideoAdDir = cacheDir + "/downvideoAd/";
    public static String rootDir = cacheDir + "";
    public static String splashDir = cacheDir + "/qidongshanchu/";
    public static String downMp3Dir = cacheDir + "/downmp3/";
    public static String bookDir = cacheDir + "/book/";
    public static String gameCacheDir = cacheDir + "/game/";

    /**
     * Relative upload path; initConfig prepends appId and "/" to this field and to squareVideoPath
     * in place, so a second initConfig call would stack the prefix, e.g. "7/7/square/img/".
     */
    public static String squareImgPath = "square/img/";
    public static String otherImgPath = "other/img/";
    public static String squareVideoPath = "square/video/";

    /**
     * Builds a fresh map of the same device and app values that buildRequestParams sends as query
     * parameters and headers, for callers that need them as a plain Map. loadWebUrl passes it to
     * WebView.loadUrl as extra headers. Values are read at call time, so uuid reflects the current
     * login and sTime the current second.
     */
    public static Map buildDefaultParams() {
        Map post_data = new HashMap();
        post_data.put("", "keyil ");
        post_data.put("version", getVersionCode(application));
        post_data.put("uuid", getUserUuid());
        post_data.put("app", appId);
        post_data.put("deviceBrand", DeviceInfo.getBrand());
        post_data.put("systemModel", DeviceInfo.getModel());
        post_data.put("systemVersion", DeviceInfo.getSystemVersion());
        post_data.put("istallId", DeviceIdUtil.getInstallId(application));
        post_data.put("channel", getChannel());
        // Whole seconds since the epoch, from currentTimeSeconds, as a string.
        post_data.put("sTime", currentTimeSeconds() + "");
        post_data.put("", "2");
        return post_data;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static p6.a_2 createHelper() {
        return new p6.a_2();
    }

    /**
     * Same map as buildDefaultParams, rebuilt on every call.
     */
    public static Map getDefaultParams() {
        return buildDefaultParams();
    }


    /**
     * Resolved on every call through getChannelName, which reads from the application regardless
     * of its argument.
     */
    public static String getChannel() {
        return getChannelName(application);
    }


    /**
     * Callback contract for requestGetWithCache and requestPostWithCache. onSuccess can run twice
     * for one request: first with state 1 for a stored response found in the cache, then with
     * state 2 for the network response. Both deliver the body string as received, before
     * decryptResponse, so callers that want only live data check state == 2. onError, onCancelled
     * and onFinished are forwarded from the xUtils callback unchanged.
     */
    public interface XCallBack {
        void onSuccess(String result, int state);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(Callback.CancelledException cex);

        void onFinished();
    }


    /**
     * Must run once at startup before the other helpers, since it fills every static URL, id and
     * directory field they read. Several values are derived: webBaseUrl from baseUrl,
     * debugServerUrl from serverUrl, three component class names from appPackage, and the cache
     * directories from the app's root path. The two upload paths are prefixed in place, so calling
     * it twice stacks the appId prefix.
     */
    public static void initConfig(BaseApplication application, String baseUrl, String serverUrl, String appId, String productKey, String appPackage, String installTag, String userRole, String apiKey, String secondaryAppId, String tertiaryAppId) {
        TrStatic.application = application;
        TrStatic.apiKey = apiKey;
        TrStatic.secondaryAppId = secondaryAppId;
        TrStatic.tertiaryAppId = tertiaryAppId;
        TrStatic.baseUrl = baseUrl;
        TrStatic.webBaseUrl = baseUrl.replace("/appapi", "");
        TrStatic.serverUrl = serverUrl;
        TrStatic.debugServerUrl = TrStatic.serverUrl.replace("api", "");
        TrStatic.debugServerUrl = debugServerUrl.replace("1024", "9001");
        TrStatic.appId = appId;
        TrStatic.productKey = productKey;
        TrStatic.appPackage = appPackage;
        // Class names are fixed suffixes appended to appPackage; a package "com.x" gives
        // "com.x.service.MusicService".
        TrStatic.categoryClass = appPackage + ".category";
        TrStatic.musicServiceClass = appPackage + ".service.MusicService";
        TrStatic.locationServiceClass = appPackage + ".service.BDLocationService";
        TrStatic.installTag = installTag;
        TrStatic.userRole = userRole;
        // cacheDir and cacheRoot both become the PathUtils root path plus "/cache". The directory
        // fields below are recomputed here because their initialisers ran while cacheDir was still
        // empty.
        TrStatic.cacheDir = PathUtils.getRootPath(application) + "/cache";
        TrStatic.cacheRoot = PathUtils.getRootPath(application) + "/cache";

        // Built from cacheRoot rather than cacheDir, though both hold the same value after the two
        // lines above.
        TrStatic.videoCacheDir = TrStatic.cacheRoot + "/videop";

        TrStatic.epubDir = TrStatic.cacheDir + "/epub";
        TrStatic.bookDir = TrStatic.cacheDir + "/book/";

        TrStatic.downEpubDir = TrStatic.cacheDir + "/downepub";
        TrStatic.downVideoDir = TrStatic.cacheDir + "/downvideo/";
        TrStatic.gameDir = TrStatic.cacheDir + "/game/";
        TrStatic.downVideoAdDir = TrStatic.cacheDir + "/downvideoAd/";
        TrStatic.rootDir = TrStatic.cacheDir + "";
        TrStatic.downMp3Dir = TrStatic.cacheDir + "/downmp3/";
        TrStatic.splashDir = TrStatic.cacheDir + "/qidongshanchu/";

        // Prefixes in place without resetting first: appId "12" turns "square/img/" into
        // "12/square/img/".
        TrStatic.squareImgPath = TrStatic.appId + "/" + TrStatic.squareImgPath;
        TrStatic.squareVideoPath = TrStatic.appId + "/" + TrStatic.squareVideoPath;
    }


    /**
     * Decrypts a response body with AES, using the key and IV from DopenSsl, or from Vp9uDopenSsl
     * when buildConfig.vn_des is set, and returns the plain text. URLs that match the checks on
     * requestParams.toString() are returned untouched. Any exception during key lookup or
     * decryption is printed and the input comes back as it was, because content is reassigned only
     * after AesUtil.decrypt succeeds. Callers must therefore cope with text that was not
     * decrypted.
     */
    public static String decryptResponse(RequestParams requestParams, String content) {
        String url = requestParams.toString();
        if (url.indexOf("") > 0 || url.indexOf("czapi.ngrok.") > 0 || url.indexOf("") > 0) {
            return content;
        }
        String aesKey = "";
        String aesIv = "";
        try {
            aesKey = DopenSsl.getAesKey(TrStatic.application);
            aesIv = DopenSsl.getAesIv(TrStatic.application);
            // The vn_des flag overrides the pair read just above, so only one key pair is used for
            // the decryption.
            if (BaseApplication.buildConfig.vn_des) {
                aesKey = Vp9uDopenSsl.getAesKey(TrStatic.application);
                aesIv = Vp9uDopenSsl.getAesIv(TrStatic.application);
            }
            content = AesUtil.decrypt(aesKey, aesIv, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Like decryptResponse, but it only uses the DopenSsl key and applies the pass-through check
     * to baseUrl instead of the request URL. fetchQiniuToken runs its token field through it. On
     * failure the input string is returned unchanged.
     */
    public static String decryptAes(String content) {
        if (TrStatic.baseUrl.indexOf("") > 0 || TrStatic.baseUrl.indexOf("czapi.ngrok.") > 0 || TrStatic.baseUrl.indexOf("") > 0) {
            return content;
        }
        String aesKey = "";
        String aesIv = "";
        try {
            aesKey = DopenSsl.getAesKey(TrStatic.application);
            aesIv = DopenSsl.getAesIv(TrStatic.application);
            content = AesUtil.decrypt(aesKey, aesIv, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Runs AesUtil.encrypt, not decrypt, with the DopenSsl key and IV; on any exception the input
     * is returned unchanged.
     */
    public static String decryptString(String content) {
        String aesKey = "";
        String aesIv = "";
        try {
            aesKey = DopenSsl.getAesKey(application);
            aesIv = DopenSsl.getAesIv(application);
            content = AesUtil.encrypt(aesKey, aesIv, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * Tests equality by serialised form: both objects go through fastjson's toJSONString and the
     * strings must match exactly, so every serialised field and its order must agree.
     */
    public static boolean isSameJson(Object source, Object target) {
        String sourceJson = JSON.toJSONString(source);
        String targetJson = JSON.toJSONString(target);
        if (sourceJson.equals(targetJson)) {
            return true;
        }
        return false;
    }


    /**
     * Starts the web screen from a fresh Intent carrying only the given extras; the callers in
     * this file put "webUrl" and "title" in the bundle.
     */
    public static boolean startWebWithBundle(Bundle bundle) {
        Intent intent = new Intent();
        return startWebActivity(intent, bundle);
    }

    /**
     * Copies the bundle into the intent and starts UniWebView2Activity from the current activity
     * on the ActivityStack. A current activity must exist, or setClass or startActivity throws.
     * Returns true once startActivity returns.
     */
    public static boolean startWebActivity(Intent intent, Bundle bundle) {
        intent.putExtras(bundle);
        if (countWebActivities() == 0) {
            intent.setClass(ActivityStack.getInstance().currentActivity(), UniWebView2Activity.class);
        } else {
            intent.setClass(ActivityStack.getInstance().currentActivity(), UniWebView2Activity.class);
        }
        ActivityStack.getInstance().currentActivity().startActivity(intent);
        return true;
    }

    /**
     * Counts stacked activities whose simple class name contains "UniWebView". The name is cut
     * from each entry's toString between the last '.' and the first '@', which relies on the
     * default Object.toString form. For example, "com.example.UniWebView2Activity@5f3a" yields
     * "UniWebView2Activity" and counts once. An entry whose toString has no '@' makes substring
     * throw. A null stack counts as zero.
     */
    public static int countWebActivities() {
        int count = 0;
        int num = 0;
        Stack stack = ActivityStack.getInstance().getActivityStack();
        if (stack != null) {
            for (num = 0; num < stack.size(); num++) {
                String className = stack.get(num).toString();
                className = className.substring(className.lastIndexOf(".") + 1, className.indexOf("@"));
                if (className.indexOf("UniWebView") > -1) {
                    count++;
                }
            }
        }
        return count;
    }

    public static String getPlatformTag() {
        boolean specialRole = (userRole.equals("1") || userRole.equals("3") || userRole.equals("7")) && "".equals(getChannel());
        if (!specialRole && !"vivo".equals(getChannel())) {
            return "";
        }
        return "vivo".equals(getChannel()) ? "" : "";
    }

    /**
     * True when cacheDao holds nothing, or an empty value, under the recommend switch key;
     * showRecommendSwitchDialog removes that key, and storing a non-empty value makes this false.
     */
    public static boolean isRecommendDisabled() {
        return StringUtils.isEmpty(TrStatic.getCachedString("CacheKey_Recommend_Switch_1005"));
    }

    /**
     * Calls MobclickAgent.onProfileSignOff first, then clears every entry of the "user"
     * SharedPreferences file with commit, which writes synchronously before the toast and events.
     * Two EventBus events follow, one built from "loginout" and one with code 100041, so
     * subscribers of either react to the sign-out. Returns true.
     */
    public static boolean logout() {
        MobclickAgent.onProfileSignOff();
        SharedPreferences settings = application.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
        showToast(application, "");
        EventBus.getDefault().post(new EventMessage("loginout"));
        EventBus.getDefault().post(new EventMessage().setCode(100041));
        return true;
    }


    /**
     * Shows a confirm popup on the current activity about a permission that was denied earlier.
     * Confirm calls XXPermissions.h with that activity, and cancel does nothing. The content text
     * gravity is set to LEFT before the popup is shown.
     */
    public static void showPermissionHint() {
        ConfirmPopupView confirmPopupView = new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).h("", "你之前禁止了此权限，如需使用对应功能，请手动打开相应权限", "", "", new db.c_2() {
            @Override
            public void onConfirm() {
                XXPermissions.h(ActivityStack.getInstance().currentActivity());
            }
        }, new db.a_2() {
            @Override
            public void onCancel() {
            }
        }, false);
        confirmPopupView.getContentTextView().setGravity(Gravity.LEFT);
        confirmPopupView.G();
    }

    /**
     * Reads the DHCP information from WifiManager and formats its ipAddress integer with
     * Formatter.formatIpAddress, which treats it as a little-endian IPv4 address.
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo d = wifiManager.getDhcpInfo();
        String gateway = Formatter.formatIpAddress(d.gateway);
        String ip = Formatter.formatIpAddress(d.ipAddress);
        return ip;
    }

    /**
     * Fire-and-forget error report. The three values go as query parameters and the request is
     * sent through requestPostWithCache with no callback, so the server's reply is only stored in
     * cacheDao under the request's MD5 key. reportError calls this for every report.
     */
    public static void uploadErrorCode(String title, String errCode, String eStr) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/uploadErrorCode");
        params.addQueryStringParameter("title", title);
        params.addQueryStringParameter("errCode", errCode);
        params.addQueryStringParameter("eStr", eStr);
        requestPostWithCache(params, null);
    }


    /**
     * Turns on Umeng SDK logging for the rest of the process.
     */
    public static void enableUmengLog() {
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Starts a multi-image pick with no preselection and the default album and camera texts from
     * buildPermissionTexts.
     */
    public static void pickImagesDefault(Activity activity, int maxSelectNum) {
        pickImagesWithCompress(activity, maxSelectNum, null, buildPermissionTexts());
    }

    /**
     * Adds the days-since-first-login count. For the two video-list endpoints it also asks for
     * video URLs while that count is below 3: values 0, 1 and 2 add the flag, 3 and above do not.
     * Because getDaysSinceFirstLogin returns 0 when no first-login time is stored, a fresh install
     * gets the flag too. Returns the same RequestParams it was given.
     */
    public static RequestParams addExtraParams(String url, RequestParams requestParams) {
        int timeDiff = TrStatic.getDaysSinceFirstLogin();
        requestParams.addQueryStringParameter("", timeDiff);

        if ((url.indexOf("/getHaokanList") > -1 || url.indexOf("/newGcwVideoList") > -1) && timeDiff < 3) {
            requestParams.addQueryStringParameter("requireVideoUrl", Boolean.TRUE);
        }
        return requestParams;
    }

    /**
     * Central request builder used by many of the network calls here. It turns a path or full URL
     * into RequestParams and adds the standard query parameters: version, uuid, app, app label,
     * review state, channel, network type, first-login days, current screen and village id. It
     * then adds the device headers and, in debug builds, sets an HTTP proxy. Values are read at
     * call time, so a request built before login carries uuid "-1".
     */
    public static RequestParams buildRequestParams(String url) {
        // A null or empty url shows a toast and falls back to baseUrl plus a literal, so a request
        // always has an address.
        if (StringUtils.isEmpty(url)) {
            TrStatic.showToastMessage("");
            url = TrStatic.baseUrl + "";
        }
        RequestParams requestParams;
        if (url.indexOf("") > -1 || url.indexOf("") > -1 || (url.indexOf("file://") > -1)) {
            requestParams = new RequestParams(url);
        } else {
            requestParams = new RequestParams(TrStatic.baseUrl + url);
            // A path that already contains "/appapi/" is taken as a full URL and replaces the
            // baseUrl-prefixed one.
            if (url.indexOf("/appapi/") > -1) {
                requestParams = new RequestParams(url);
            }
        }
        if (url.indexOf("") > -1) {
            // replace swaps every "1024" in the url for "3000" before the params are rebuilt from
            // it.
            url = url.replace("1024", "3000");
            requestParams = new RequestParams(url);
        }
        requestParams.addQueryStringParameter("version", TrStatic.getVersionCode(TrStatic.application));
        requestParams.addQueryStringParameter("uuid", TrStatic.getUserUuid());
        requestParams.addQueryStringParameter("app", TrStatic.appId);

        requestParams.addQueryStringParameter("", TrStatic.getAppLabel() + "");
        requestParams.addQueryStringParameter("", BaseApplication.config.getReviewed() + "");

        requestParams.addQueryStringParameter("channel", TrStatic.getChannel());
        // The type from NetworkMonitor is collapsed into three buckets, WIFI, MOBILE and anything
        // else, each mapped to its own literal.
        String networkType = NetworkMonitor.getNetworkType(BaseApplication.instance);
        if ("WIFI".equals(networkType)) {
            networkType = "";
        } else if ("MOBILE".equals(networkType)) {
            networkType = "";
        } else {
            networkType = "";
        }
        requestParams.addQueryStringParameter("", networkType);

        // addExtraParams receives the caller's url rather than the baseUrl-prefixed one, so its
        // endpoint match works on the path as passed in.
        requestParams = TrStatic.addExtraParams(url, requestParams);
        try {
            // A name derived from the current activity's class is added. When no activity is on
            // the stack the call throws and only a debug toast is shown, so the request is still
            // built.
            requestParams.addQueryStringParameter("", org.apache.commons.lang3.StringUtils.substringAfterLast(ActivityStack.getInstance().currentActivity().getClass().getName(), ""));
        } catch (Exception e) {
            TrStatic.showDebugMessage("没有获得className 129kafd");
        }
        requestParams.addQueryStringParameter("", BaseApplication.config.getReviewed() + "");


        // Sent only when a village is known; getVillageId returns "-1" when no village list is
        // cached or its first entry has no id.
        if (!TrStatic.getVillageId().equals("-1")) {
            requestParams.addQueryStringParameter("", TrStatic.getVillageId() + "");
        }
        // The same device values also go out as headers. sTime is taken now in whole seconds, so
        // requests built within one second carry the same value.
        requestParams.addHeader("deviceBrand", DeviceInfo.getBrand());
        requestParams.addHeader("systemModel", DeviceInfo.getModel());
        requestParams.addHeader("systemVersion", DeviceInfo.getSystemVersion());
        requestParams.addHeader("istallId", DeviceIdUtil.getInstallId(TrStatic.application));
        requestParams.addHeader("oaid", BaseApplication.oaid);
        requestParams.addHeader("channel", TrStatic.getChannel());
        requestParams.addHeader("sTime", TrStatic.currentTimeSeconds() + "");

        requestParams.addQueryStringParameter("", "2");

        // debug builds route requests through the developer proxy
        if (BaseApplication.isDebug && requestParams.toString().indexOf("") <= -1 && requestParams.toString().indexOf("") <= -1) {
            if (BaseApplication.isDebug) {
                Log.d("url-->代理ip", BaseApplication.buildConfig.getIp().replace("192.", ""));
            }

            // Port 8001 on the configured build IP. Every debug request that passes the check
            // above goes through this proxy, so that machine must be reachable or the connection
            // fails.
            InetSocketAddress addr = new InetSocketAddress(BaseApplication.buildConfig.getIp(), 8001);

            Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);

            requestParams.setProxy(proxy);
        }
        return requestParams;
    }


    /**
     * Deletes the key from the same cacheDao store that saveCacheString writes and getCachedString
     * reads.
     */
    public static void removeCacheKey(String key) {
        BaseApplication.cacheDao.delete(key);
    }


    /**
     * Throws NumberFormatException when appId is null or not a decimal integer.
     */
    public static int getAppIdInt() {
        return Integer.parseInt(appId);
    }


    /**
     * Decodes a drawable resource and writes it as a quality-100 JPEG named fileName into
     * splashDir, creating the folder when needed. The absolute path is returned whether or not the
     * write succeeded. When the file cannot be opened, the trace is printed, out stays null and a
     * long toast is shown. BitmapFactory returns null for resources it cannot decode, such as
     * vector drawables, and compress then throws.
     */
    public static String saveBitmapResource(Activity activity, int drawableId, String fileName) {
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        String fileDir = TrStatic.splashDir;
        File path = new File(fileDir);

        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    // Flush and close sit in finally so the file handle is released even when
                    // compress throws an unchecked exception.
                    out.flush();
                    out.close();
                } else {
                    showLongToast("");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Sends the launch statistics to "/appTongji" and resets the session baselines
     * BaseApplication.startTraffic and startTime, which uploadOnlineStats later subtracts from.
     * Along with launch type, device token and session id, it sends the current traffic count,
     * screen size and supported ABIs. Maximum heap size is added only for launchType 1, which
     * initLaunchState sets when no appConfig is cached. isFirstOpenToday chooses between "1" and
     * "2". Exceptions are caught here and do not reach the caller.
     */
    public static void uploadTongjiStats() {
        try {
            RequestParams params = buildRequestParams(TrStatic.serverUrl + "/appTongji");

            params.addQueryStringParameter("", BaseApplication.launchType + "");

            params.addQueryStringParameter("deviceToken", BaseApplication.deviceToken);

            // Both baselines are reset before the request is built, so a later online-time upload
            // measures from this moment.
            BaseApplication.startTraffic = getSessionStartTime();
            BaseApplication.startTime = TrStatic.currentTimeSeconds();

            params.addQueryStringParameter("", getSessionStartTime() + "");
            params.addQueryStringParameter("", BaseApplication.sessionId);
            params.addQueryStringParameter("", getScreenWidth() + "");
            params.addQueryStringParameter("", getScreenHeight() + "");
            params.addQueryStringParameter("", TrStatic.getCpuAbis());

            if (BaseApplication.launchType == 1) {
                params.addQueryStringParameter("", Long.toString(Runtime.getRuntime().maxMemory()));
            }


            if (BaseApplication.isFirstOpenToday) {
                params.addQueryStringParameter("", "1");
            } else {
                params.addQueryStringParameter("", "2");
            }

            requestGetWithCache(params, null);
        } catch (Exception e) {
            sb.f_2.b("" + e);
        }
    }


    /**
     * A random UUID with its dashes removed, leaving 32 hex characters.
     */
    public static final String randomUuidNoDash() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * Resolves the color resource against the application and passes the ARGB int through
     * ColorUtil.invertColor; showFeedbackOptions uses it for the popup title.
     */
    public static int getColorValue(int color) {
        return ColorUtil.invertColor(ContextCompat.getColor(BaseApplication.instance, color));
    }

    /**
     * Casts the view to ImageView, so any other view type throws ClassCastException; the tint is a
     * single-color ColorStateList built from the resource.
     */
    public static ImageView tintImageView(View view, int color) {
        ImageView el = (ImageView) view;
        el.setImageTintList(ColorStateList.valueOf(BaseApplication.instance.getResources().getColor(color)));
        return el;
    }

    public static TextView setTextColorRes(TextView view, int colorId) {
        view.setTextColor(BaseApplication.instance.getResources().getColor(colorId));
        return view;
    }

    /**
     * A null or empty text is replaced by a literal before setText, so null never reaches the
     * view; the view is cast and returned for chaining.
     */
    public static TextView setTextOrEmpty(View view, String text) {
        if (StringUtils.isEmpty(text)) {
            text = "";
        }
        TextView el = (TextView) view;
        el.setText(text);
        return el;
    }

    public static String mapToJson(Map map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Follows the system 12/24-hour setting; isDaytime picks its branch from it.
     */
    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(BaseApplication.instance);
    }

    /**
     * Joins Build.SUPPORTED_ABIS with a comma after every entry, so the result ends in a comma:
     * {"arm64-v8a", "armeabi-v7a"} gives "arm64-v8a,armeabi-v7a,". Any exception yields an empty
     * string.
     */
    public static String getCpuAbis() {
        try {
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi);
                sb.append(',');
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Single-method result hook. In this file a RequestResult code of 1 means confirm or full
     * grant, 0 means cancel and 2 means partial grant. Link clicks put the URL in its message, and
     * showSimpleConfirm passes null instead of a result.
     */
    public interface OnCommonListener {
        void callback(RequestResult requestResult);
    }


    /**
     * Asks "/downFile" for the real download record of downFileTemp and, on the live state 2
     * response, hands it to startDownloadTask. The cached state 1 delivery is ignored, so a stored
     * record does not start a download. "9999" in the returned URL is replaced with the app's
     * local port. A file size that does not parse as a long is reported and set to null before the
     * task starts. Network errors only show a toast.
     */
    public static void fetchDownloadUrl(DownFile downFileTemp, DActivity dActivity) {
        RequestParams requestParams = TrStatic.buildRequestParams(TrStatic.serverUrl + "/downFile");
        requestParams.addQueryStringParameter("", downFileTemp.getMid());
        requestParams.addQueryStringParameter("detailType", downFileTemp.getDetailType());
        requestParams.addQueryStringParameter("", "" + downFileTemp.getFun());
        TrStatic.requestGetWithCache(requestParams, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (state == 2) {
                    ResultBean registerMessageApiResult = JsonParser.parse(result, DownFile.class);
                    DownFile downFile = (DownFile) registerMessageApiResult.getData();
                    // Every "9999" becomes the current local port: a port of 8123 turns ":9999/"
                    // into ":8123/".
                    downFile.setUrl(downFile.getUrl().replace("9999", "" + BaseApplication.instance.localPort));
                    try {
                        // Parsing here checks the size string; a failure goes to the catch below,
                        // which reports it and clears the size.
                        if (!StringUtils.isEmpty(downFile.getFileSize())) {
                            long fileSizeLong = Long.parseLong(downFile.getFileSize());
                            TrStatic.formatFileSize(fileSizeLong);
                        }
                    } catch (Exception e) {
                        reportError("", "downFile.getFileSize_getDownInfo()" + downFile.getFileSize() + "" + downFile.getMid() + "" + downFileTemp.getFun(), e);
                        downFile.setFileSize(null);
                    }
                    TrStatic.startDownloadTask(downFile, dActivity);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToastMessage("获得下载地址出错，请联系管理员");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Reads the cached "userinfo" object through CacheUtils; the same source backs getUserUuid and
     * checkLoggedIn, and the result is null when nothing is cached.
     */
    public static UserInfo getUserInfo() {
        return (UserInfo) CacheUtils.getObject(TrStatic.application, "userinfo", UserInfo.class);
    }


    /**
     * Looks up MANAGE_EXTERNAL_STORAGE with XXPermissions.d on the current DActivity. When that
     * returns true, the listener gets code 1 at once and true is returned. Otherwise false is
     * returned immediately and a confirm popup with msg is shown. Only after the user confirms
     * does the XXPermissions chain run; its onGranted reports 1 when all were granted and 2
     * otherwise. Cancelling the popup calls nothing, so the listener may never hear back.
     */
    public static boolean requestStoragePermission(String msg, OnCommonListener onCommonListener) {
        DActivity dActivity = TrStatic.getCurrentDActivity();
        final String[] storageArray = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
        if (XXPermissions.d(dActivity, storageArray)) {
            RequestResult requestResult = new RequestResult();
            requestResult.setCode(1);
            onCommonListener.callback(requestResult);
            return true;
        } else {
            TrStatic.showSimpleConfirm(msg, new OnCommonListener() {
                @Override
                public void callback(RequestResult requestResult) {
                    // The incoming argument is not read, since showSimpleConfirm passes null here.
                    XXPermissions.m(TrStatic.getCurrentDActivity()).f(storageArray).g(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (!all) {
                                RequestResult requestResult2 = new RequestResult();
                                requestResult2.setCode(2);
                                onCommonListener.callback(requestResult2);
                            } else {
                                RequestResult requestResult2 = new RequestResult();
                                requestResult2.setCode(1);
                                onCommonListener.callback(requestResult2);
                            }
                        }

                    });
                }
            });
        }
        return false;
    }

    /**
     * Always false.
     */
    public static boolean isBelowAndroid5() {
        return false;
    }


    /**
     * For the signed-in user's own id, login is required first; this may open the login screen and
     * return, otherwise InfoActivity opens. For anyone else the avatar is previewed as a single
     * Photo with collecting disabled. user.getUuid() must be non-null because isCurrentUserId
     * calls equals on it.
     */
    public static void openUserAvatar(UserInfo user, ImageView imageView) {
        boolean isCurrentUser = TrStatic.isCurrentUserId(user.getUuid());
        if (isCurrentUser) {
            boolean checkLogin = TrStatic.checkLoggedIn(true);
            if (!checkLogin) {
                return;
            }
            Intent toUserIntent = new Intent();
            toUserIntent.setClass(ActivityStack.getInstance().currentActivity(), InfoActivity.class);
            ActivityStack.getInstance().currentActivity().startActivity(toUserIntent);
        } else {
            Photo imgItem = new Photo();
            imgItem.setImgUrl(user.getAvatar());
            imgItem.setmId("model.getmId()");
            imgItem.setCanCollect(false);
            imgItem.setJustPreview(false);
            TrStatic.viewPhoto(imgItem, imageView);
        }
    }

    /**
     * Compares with getUserUuid, which is "-1" when logged out, so "-1" matches while logged out.
     * A null mId throws NullPointerException here, unlike isCurrentUser.
     */
    public static boolean isCurrentUserId(String mId) {
        if (mId.equals(getUserUuid())) {
            return true;
        }
        return false;
    }


    /**
     * Same test with equals called on the stored uuid, so a null mId returns false instead of
     * throwing.
     */
    public static boolean isCurrentUser(String mId) {
        if (TrStatic.getUserUuid().equals(mId)) {
            return true;
        }
        if (TrStatic.getUserUuid().equals(mId)) {
            return true;
        }
        return false;
    }


    /**
     * Builds an H5 page URL under h5BaseUrl from the bean's ciId, name and mId. A missing value
     * only triggers a long toast, and the page still opens with whatever is present. When
     * config.reviewed is 1 the URL goes to ActivityLauncher.openTownDetail inside an intent;
     * otherwise it goes through startWebWithBundle.
     */
    public static void openBaikePage(SuperBean baikeBean) {

        if (StringUtils.isEmpty(baikeBean.ciId) || StringUtils.isEmpty(baikeBean.getName()) || StringUtils.isEmpty(baikeBean.getmId())) {
            TrStatic.showLongToast("缺少不要参数");
        }

        String webUrl = BaseApplication.h5BaseUrl + "#/pages/three/xiangzhenbaidubaike?id=" + baikeBean.getCiId() + "&name=" + baikeBean.getName() + "" + baikeBean.getmId();
        if (BaseApplication.config.reviewed == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("", "" + baikeBean.getmId());
            bundle.putString("title", baikeBean.getName() + "");
            bundle.putString("webUrl", webUrl);
            intent.putExtras(bundle);
            ActivityLauncher.openTownDetail(intent);
        } else {
            Bundle bundles = new Bundle();
            bundles.putString("webUrl", webUrl);
            bundles.putString("title", baikeBean.getName() + "");
            TrStatic.startWebWithBundle(bundles);
        }
    }

    /**
     * True when any of these three ad flags in buildConfig is set; getAdPlatforms checks five
     * flags instead.
     */
    public static boolean hasAdChannel() {
        BuildConfigBean buildConfigBean = BaseApplication.buildConfig;
        if (buildConfigBean.hasBaiqingteng || buildConfigBean.hasChuanshanjia || buildConfigBean.hasGuangdiantong) {
            return true;
        }
        return false;
    }

    /**
     * User role 13 counts at once, followed by a series of checks on getUserUuid. Last, a stored
     * user counts only when it has a non-empty phone equal to one of two literals and a nickname
     * containing '.'. getNickname must be non-null once the phone test passes.
     */
    public static boolean isProfileIncomplete() {
        if (isTypeMatch(userRole, 13)) {
            return true;
        }
        if (getUserUuid().equals("")) {
            return true;
        }
        if (getUserUuid().equals("")) {
            return true;
        }
        if (getUserUuid().equals("")) {
            return true;
        }
        if (getUserUuid().equals("")) {
            return true;
        }
        if (getUserUuid().equals("")) {
            return true;
        }
        UserInfo userInfo = getUserInfo();
        return userInfo != null && !StringUtils.isEmpty(userInfo.getTel()) && ("".equals(userInfo.getTel()) || "".equals(userInfo.getTel())) && userInfo.getNickname().indexOf(".") > -1;
    }


    /**
     * Puts the text on the system clipboard as a plain-text clip, replacing its previous content.
     */
    public static void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label_zfb", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Pixel width of the default display from Display.getWidth, which follows the current
     * rotation; uploadTongjiStats sends it together with the height.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) TrStatic.application.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) TrStatic.application.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * Starts an ACTION_VIEW intent for a URI chosen by whether appPackage contains ".cyar.". If
     * nothing handles it, startActivity throws, the trace is printed and a different toast
     * replaces the success one.
     */
    public static void openQqChat() {
        try {
            String url = "";
            if (appPackage.indexOf(".cyar.") > -1) {
                url = "";
            }

            String QQ = url;
            ActivityStack.getInstance().currentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(QQ)));
            showToast(BaseApplication.instance, "已经为你跳转QQ");
        } catch (Exception e) {
            e.printStackTrace();
            showToast(BaseApplication.instance, "请检查是否安装QQ");
        }
    }

    /**
     * Launches an intent whose data is a fixed prefix plus a package chosen by userRole 1. Returns
     * true when startActivity did not throw and false when it did, e.g. ActivityNotFoundException.
     */
    public static boolean openExternalApp() {
        String packageName = "";
        if (TrStatic.isTypeMatch(userRole, 1)) {
            packageName = "";
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("" + packageName));
        try {
            ActivityStack.getInstance().currentActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Starts the frame screen through ActivityLauncher's frame action with Frame_Key 200502 and
     * the bean's mId. It starts from the application context, which Android allows only with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openFrameActivity(SuperBean superBean) {
        Intent intent = ActivityLauncher.withAction(new Intent(), ActivityLauncher.frameAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("Frame_Key", 200502);
        bundle.putString("", superBean.getmId());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance.startActivity(intent);
    }

    /**
     * Loads an image URL into iv with Glide in two passes. The URL is normalised by
     * resolveImageUrl and stored as the view's tag. Local paths whose characters 1 to 7 read
     * "storage", such as "/storage/emulated/0/a.jpg", use o1.j_2.b as the option value, and all
     * others use o1.j_2.d. The first load goes into a custom target; when it completes and the tag
     * still equals this URL, the same URL is loaded directly into iv with the background
     * placeholder. A failed load shows the background color drawable instead.
     */
    public static View loadImageWithCache(ImageView iv, String imageUrl, Context context) {
        imageUrl = TrStatic.resolveImageUrl(imageUrl);
        iv.setTag(R.id.imageloader_uri, imageUrl);
        o1.j_2 cacheEngineType = o1.j_2.d;
        // A URL shorter than 9 characters skips the check and keeps j_2.d.
        if (!StringUtils.isEmpty(imageUrl) && imageUrl.length() >= 9) {
            String httpEngine = imageUrl.substring(1, 8);
            if (httpEngine.equals("storage")) {
                cacheEngineType = o1.j_2.b;
            }
        }
        try {
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Exception e) {
        }
        d2.a_2 cacheOptions = new d2.h_2();
        cacheOptions.g(cacheEngineType);
        final o1.j_2 cache = cacheEngineType;
        final String url = imageUrl;
        Glide.with(context).load(url).apply(cacheOptions).listener(new d2.g_2<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable o1.q_2 e, Object model, e2.i_2<Drawable> target, boolean isFirstResource) {

                Glide.with(context).load(R.drawable.backgroud_color).into(iv);
                // Returning false leaves Glide's own failure handling in place after the fallback
                // load has been started.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, e2.i_2<Drawable> target, m1.a_2 dataSource, boolean isFirstResource) {
                // Returning false lets the resource go on to the target below.
                return false;
            }
        }).into(new e2.g_2<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable f2.b_2<? super Drawable> transition) {
                // Drops results that arrive after the view was given another URL, as in reused
                // list rows; without this check a late image could be loaded into the wrong row.
                if (iv.getTag(R.id.imageloader_uri).equals(url)) {
                    d2.a_2 cacheOptions = new d2.h_2();
                    cacheOptions.g(cache);
                    cacheOptions.Y(R.drawable.backgroud_color);
                    Glide.with(context).load(url).apply(cacheOptions).into(iv);
                }
            }
        });
        return iv;
    }


    /**
     * Returns the serviceBridge held by the application instance; nothing is created here.
     */
    public static ha.AppServiceContract getHelperObject() {
        return BaseApplication.instance.serviceBridge;
    }


    /**
     * Normalises the photo URL in place, so the caller's Photo object changes, then opens the
     * viewer on a one-item list at position 0.
     */
    public static void viewPhoto(Photo photo, ImageView imageView) {
        photo.setImgUrl(resolveImageUrl(photo.getImgUrl()));
        List<Photo> dataList = new ArrayList<Photo>();
        dataList.add(photo);
        TrStatic.showPhotoViewer(dataList, 0, imageView, null);
    }

    /**
     * Shows a dialog described by the server: title, message, button texts and the two cancel
     * flags all come from the Dialog bean. Confirm acts only for dialogType 2002, which passes the
     * same bean to ActivityLauncher.openWebDialog; cancel does nothing. requestGetWithCache calls
     * this for type code 1002, and showMessageDialog calls it for a plain message.
     */
    public static void showServerDialog(Dialog dialog) {
        ConfirmPopupView confirmPopupView = new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).p(dialog.isCanceledOnTouchOutside()).o(dialog.isCanceleable()).
                h(dialog.getTitle(), dialog.getMessage(), dialog.getNegativeButton(), dialog.getPositiveButton(), new db.c_2() {
                    @Override
                    public void onConfirm() {
                        if (dialog.getDialogType() == 2002) {
                            ActivityLauncher.openWebDialog(dialog);
                        }
                    }
                }, new db.a_2() {
                    @Override
                    public void onCancel() {

                    }
                }, false);
        confirmPopupView.getContentTextView().setGravity(Gravity.LEFT);
        confirmPopupView.G();
    }


    /**
     * True only when a cached UserInfo with a non-null uuid can be read. Each of the three failure
     * cases returns false: a read exception, no cached object, or a null uuid. When isShowLogin is
     * set, each also opens ChooseLoginActivity for result with request code 1 and the
     * slide-from-bottom animation. requestGetWithCache calls it with true for type code 1003.
     */
    public static boolean checkLoggedIn(boolean isShowLogin) {
        UserInfo userInfo = null;
        try {
            userInfo = (UserInfo) CacheUtils.getObject(ActivityStack.getInstance().currentActivity(), "userinfo", UserInfo.class);
        } catch (Exception e) {
            if (isShowLogin) {
                Intent intent = new Intent();
                intent.setClass(ActivityStack.getInstance().currentActivity(), ChooseLoginActivity.class);
                ActivityStack.getInstance().currentActivity().startActivityForResult(intent, 1);
                ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
            }
            return false;
        }


        if (userInfo == null) {
            if (isShowLogin) {
                Intent intent = new Intent();
                intent.setClass(ActivityStack.getInstance().currentActivity(), ChooseLoginActivity.class);
                ActivityStack.getInstance().currentActivity().startActivityForResult(intent, 1);
                ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
            }
            return false;
        }
        if (userInfo.getUuid() == null) {
            if (isShowLogin) {
                Intent intent = new Intent();
                intent.setClass(ActivityStack.getInstance().currentActivity(), ChooseLoginActivity.class);
                ActivityStack.getInstance().currentActivity().startActivityForResult(intent, 1);
                ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
            }
            return false;
        }
        return true;
    }

    /**
     * Reads a cached ResultBean, converts each list entry to SuperBean via convertObject and
     * returns the first entry's mId. "-1" means no village: no cached result, an empty list or a
     * first entry without mId all give "-1". Only the first entry is used; getVillageList returns
     * them all.
     */
    public static String getVillageId() {
        ResultBean registerMessageApiResult = (ResultBean) CacheUtils.getObject(BaseApplication.instance, "", ResultBean.class);
        List<SuperBean> classDataList = new ArrayList<SuperBean>();
        if (registerMessageApiResult == null) {
            return "-1";
        } else {
            for (int j = 0; j < registerMessageApiResult.getDataList().size(); j++) {
                SuperBean formateModel = (SuperBean) convertObject(registerMessageApiResult.getDataList().get(j), SuperBean.class);
                classDataList.add(formateModel);
            }
        }
        if (classDataList.size() > 0) {
            if (classDataList.get(0).getmId() == null) {
                return "-1";
            } else {
                return classDataList.get(0).getmId();
            }
        } else {
            return "-1";
        }
    }

    /**
     * Exact complement of isDaytime.
     */
    public static boolean isNightTime() {
        return !isDaytime();
    }

    /**
     * Day is 08:00 to 18:59 in both branches. The 24-hour branch tests HOUR_OF_DAY in [8, 19). The
     * other branch uses Calendar.HOUR, which is 0 to 11 whatever the device setting, together with
     * AM_PM: AM hours 8 to 11 count, and so do PM hours 0 to 6 (12:00 to 18:59). At 14:30 AM_PM is
     * PM and HOUR is 2, so the result is true; at 19:05 HOUR is 7 and it is false.
     */
    public static boolean isDaytime() {
        if (TrStatic.is24HourFormat()) {
            int hour24 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour24 < 19 && hour24 >= 8) {
                return true;
            }
        } else {
            Calendar cal = Calendar.getInstance();
            int hourAp = cal.get(Calendar.HOUR);
            int ap = cal.get(Calendar.AM_PM);
            if (ap == Calendar.AM) {
                if (hourAp <= 12 && hourAp >= 8) {
                    return true;
                }
            } else {
                if (hourAp < 7 && hourAp >= 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Whole days since the stored "firstLoginTime" (in seconds) plus one, because 86400 seconds
     * are taken off the stored time before dividing. Two hours after first login gives (7200 +
     * 86400) / 86400 = 1, and 50 hours after gives 3. A missing or unparsable value yields 0.
     * addExtraParams sends this count and compares it with 3.
     */
    public static int getDaysSinceFirstLogin() {
        int daysSince = 0;
        try {
            long timeDiff = System.currentTimeMillis() / 1000;
            Integer firstLoginTime = Integer.parseInt(BaseApplication.cacheDao.getValue("firstLoginTime")) - 24 * 60 * 60;

            int minutes = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60;
            int hours = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60;
            int days = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60 / 24;
            daysSince = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60 / 24;
        } catch (Exception e) {
        }

        return daysSince;
    }

    /**
     * Whole minutes since "firstLoginTime" without the one-day offset: three hours later gives
     * 10800 / 60 = 180. Any parse failure, including a missing value, gives 0.
     */
    public static int getMinutesSinceLogin() {
        int minutes = 0;
        try {
            long timeDiff = System.currentTimeMillis() / 1000;
            Integer firstLoginTime = Integer.parseInt(BaseApplication.cacheDao.getValue("firstLoginTime"));

            minutes = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60;
            int hours = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60;
            int days = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60 / 24;
            int daysSince = (Integer.parseInt(System.currentTimeMillis() / 1000 + "") - firstLoginTime) / 60 / 60 / 24;
        } catch (Exception e) {
            minutes = 0;
        }

        return minutes;
    }

    /**
     * Reads a JSON array from cacheDao and rebuilds each element as itemType. Gson first yields
     * generic maps; each element is re-serialised with fastjson and then read by Gson into
     * itemType, so that class must be readable from such JSON. A missing key gives an empty list.
     * Malformed JSON is reported through reportError with the key and also gives an empty list.
     */
    public static List getCachedList(final String cacheKey, Class itemType) {
        String content = getCachedString(cacheKey);
        if (content == null) {
            return new ArrayList();
        }
        try {
            Gson gson = new Gson();
            List<Object> dataList = gson.fromJson(content,
                    new TypeToken<List<Object>>() {
                    }.getType());
            List dataResult = new ArrayList();
            for (int i = 0; i < dataList.size(); i++) {
                Object formateModel = dataList.get(i);
                String jsonData = JSON.toJSONString(formateModel);
                Object formateModel2 = gson.fromJson(jsonData, itemType);
                dataResult.add(formateModel2);
            }
            return dataResult;
        } catch (Exception e) {
            TrStatic.reportError("getCacheDataList解析错误", "key" + cacheKey, e);
            return new ArrayList();
        }
    }

    public static void logVerbose(String text) {
        Log.v("mama", text);

    }

    /** A value of the app's assets/config.properties (e.g. "API_URL" of the account screens); null when absent. */
    public static String getProperties(Context context, String key) {
        java.util.Properties properties = new java.util.Properties();
        // The try-with-resources closes the asset stream; a missing config.properties returns null
        // before any lookup.
        try (java.io.InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (java.io.IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }

    public static void logDebug(String text) {
        Log.d("mama", text);
    }


    /**
     * Returns "-1" when no user is cached or the cached user has no uuid. Request builders and
     * ownership checks compare against this sentinel, so changing it to null or an empty string
     * would alter their results.
     */
    public static String getUserUuid() {
        UserInfo userInfo = (UserInfo) CacheUtils.getObject(TrStatic.application, "userinfo", UserInfo.class);
        if (userInfo == null || userInfo.getUuid() == null) {
            return "-1";
        }
        return userInfo.getUuid();
    }

    /**
     * Checks that an activity resolves ACTION_VIEW for the URL before starting it from the current
     * DActivity; with no match a long toast is shown instead of an exception.
     */
    public static void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(BaseApplication.instance.getPackageManager()) != null) {
            TrStatic.getCurrentDActivity().startActivity(intent);
        } else {
            showLongToast("没有可打开的浏览器，请联系管理员");
        }
    }

    /**
     * Opens the store details page of a package via a market URI. Some package names are adjusted
     * first, depending on whether DeviceInfo.getBrand() contains a certain brand name. On that
     * brand a suffix is appended; elsewhere the two suffixed names checked below are mapped back
     * to their base names. It starts from the application context with FLAG_ACTIVITY_NEW_TASK.
     * When no store handles the URI the exception is logged and a toast is shown.
     */
    public static void openAppMarket(String packageName) {
        try {
            if ("com.sample.opera".equals(packageName) && DeviceInfo.getBrand().indexOf("vivo") > -1) {
                packageName = packageName + "";
            }
            if ("com.sample.squaredance".equals(packageName) && DeviceInfo.getBrand().indexOf("vivo") > -1) {
                packageName = packageName + "";
            }
            if ("com.sample.futuremail".equals(packageName) && DeviceInfo.getBrand().indexOf("vivo") > -1) {
                packageName = packageName + "";
            }
            if ("com.sample.opera.qq".equals(packageName) && DeviceInfo.getBrand().indexOf("vivo") <= -1) {
                packageName = "com.sample.opera";
            }
            if ("com.sample.squaredance.qq".equals(packageName) && DeviceInfo.getBrand().indexOf("vivo") <= -1) {
                packageName = "com.sample.squaredance";
            }
            String url = "";
            if (!"".equals(packageName) || DeviceInfo.getBrand().indexOf("vivo") > -1) {
                url = packageName;
            }
            url = "market://details?id=" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            BaseApplication.instance.startActivity(intent);
        } catch (Exception e) {
            sb.f_2.b(e);
            showToastMessage("");
        }
    }


    public static void loadWebUrl(WebView webView, String url) {
        if (url == null) {
            return;
        }
        Map post_data = null;
        url = TrStatic.buildRequestParams(url).toString();
        if (!(url.indexOf("file://") > -1 || StringUtils.isEmpty(BaseApplication.cacheDao.getValue("friendsMessage")))) {
            post_data = TrStatic.getDefaultParams();
        }
        if (BaseApplication.isDebug) {
            TrStatic.recordUniAppUrl(url);
        }
        if (post_data == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, post_data);
        }
    }

    /**
     * Opens PictureSelector on the activity for several images, preselecting selectList (a new
     * empty list when null) and applying the permission texts. The URI-to-file hook hands each
     * source path and its converted path to call.a. The compress hook renames output files with a
     * generated base name and the source extension, so "IMG_1.png" ends in ".png". Each compressed
     * file is handed back with its absolute path, and a failed one with null.
     */
    public static void pickImagesWithCompress(Activity activity, int maxSelectNum, List selectList, PermissionTexts permissionTexts) {
        if (selectList == null) {
            selectList = new ArrayList<LocalMedia>();
        }
        PictureSelector.a(activity).f(ka.e_2.c())
                .o(2)
                .g(maxSelectNum)
                .n(selectList)
                .b(true)
                .k(new z6.c_2(permissionTexts)).i(new z6.b_2(permissionTexts))
                .m(new ma.f_2() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, pa.d_2 call) {
                        if (call != null) {
                            call.a(srcPath, ya.l_2.a(context, srcPath, mineType));
                        }
                    }
                })
                .f(ImageEngine.getInstance()).c(new ma.a_2() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, pa.d_2 call) {
                ij.f_2.k(context).r(source).m(100)
                        .t(new ij.j_2() {
                            @Override
                            public String rename(String filePath) {
                                int indexOf = filePath.lastIndexOf(".");
                                // For a path with no '.', lastIndexOf returns -1 and ".jpg" is
                                // used.
                                String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                                return ya.d_2.c("") + postfix;
                            }
                        })
                        .l(new ij.b_2() {
                            @Override
                            public boolean apply(String path) {
                                if (ka.d_2.o(path) && !ka.d_2.i(path)) {
                                    return true;
                                }
                                return !ka.d_2.n(path);
                            }
                        }).s(new ij.i_2() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String s, File file) {
                        if (call != null) {
                            call.a(s, file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String s, Throwable e) {
                        if (call != null) {
                            call.a(s, null);
                        }
                    }
                }).n();
            }
        }).a(3);


    }

    /**
     * Starts a single-image selection. When crop is true a crop step is attached whose image
     * loaders use Glide: thumbnails at 180x180, and full images bounded by the maxWidth and
     * maxHeight passed in. crop must not be null, since it is unboxed into cropFinal. The chain
     * ends with a(188).
     */
    public static void pickCroppedImage(Activity activity, Boolean crop, PermissionTexts permissionTexts) {

        final boolean cropFinal = crop;
        PictureSelectionModel pictureSelectionModel = PictureSelector.a(activity).f(ka.e_2.c())
                .o(1)
                .f(ImageEngine.getInstance())
                .k(new z6.c_2(permissionTexts))
                .i(new z6.b_2(permissionTexts))
                .j(new pa.f_2() {

                    @Override
                    public void onDismiss(Fragment fragment) {
                        sb.f_2.b(5);
                    }


                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        sb.f_2.b(4);
                    }

                }).b(true);
        if (cropFinal) {
            pictureSelectionModel.d(new ma.b_2() {
                @Override
                public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                    sc.b_2 uCrop = sc.b_2.i(srcUri, destinationUri, dataSource);
                    uCrop.j(new sc.d_2() {
                        @Override
                        public void loadImage(Context context, String url, ImageView imageView) {
                            // Skips the load when ContextUtils reports the context as unavailable.
                            if (!ContextUtils.isAvailable(context)) {
                                return;
                            }
                            Glide.with(context)
                                    .load(url)
                                    .override(180, 180)
                                    .into(imageView);
                        }

                        @Override
                        public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, sc.d_2.a_2 call) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .override(maxWidth, maxHeight)
                                    .into(new e2.c_2<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                            if (call != null) {
                                                call.a(null);
                                            }
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable f2.b_2<? super Bitmap> transition) {
                                            if (call != null) {
                                                call.a(resource);
                                            }
                                        }
                                    });
                        }
                    });
                    uCrop.k(fragment.requireActivity(), fragment, requestCode);
                }
            });
        }
        pictureSelectionModel.a(188);
    }

    /**
     * Builds the texts shown around permission prompts. "title" and "content" cover the photo
     * album request, "stitle" and "scontent" cover the camera, and each has confirm and cancel
     * labels. The z6 handlers created in the pick methods receive this object.
     */
    public static PermissionTexts buildPermissionTexts() {
        PermissionTexts permissionDeniedFootNote = new PermissionTexts();
        permissionDeniedFootNote.put("title", "打开相册提醒");
        permissionDeniedFootNote.put("content", "该功能，需要使用你的相册功能才能选择头像，你可以自主选择打开相册权限");

        permissionDeniedFootNote.put("confirmStr", "");
        permissionDeniedFootNote.put("cancelStr", "");

        permissionDeniedFootNote.put("stitle", "打开相机的提醒");
        permissionDeniedFootNote.put("scontent", "该功能，需要使用相机权限,你可以自主选择打开相关权限");

        permissionDeniedFootNote.put("sconfirmStr", "");
        permissionDeniedFootNote.put("scancelStr", "");

        return permissionDeniedFootNote;
    }

    /**
     * Starts a multi-select whose count is maxSelectNum minus the items already in selectList,
     * with a null list counting as 0: a limit of 9 with 3 selected passes 6. A selectList already
     * at or above the limit passes 0 or a negative count.
     */
    public static void pickImagesLimited(Activity activity, int maxSelectNum, List selectList, PermissionTexts permissionTexts) {
        PictureSelector.a(activity).f(ka.e_2.d())
                .p(1)
                .k(new z6.c_2(permissionTexts))
                .i(new z6.b_2(permissionTexts))
                .l(15)
                .o(2)
                .g(maxSelectNum - (selectList == null ? 0 : selectList.size()))
                .b(true)
                .f(ImageEngine.getInstance()).e(1260).a(4);
    }

    /**
     * Exact string comparison of userRole with the decimal form of typeCode: 13 matches "13" but
     * not "013" or " 13", and a null userRole gives false.
     */
    public static boolean isTypeMatch(String userRole, int typeCode) {
        if ((typeCode + "").equals(userRole)) {
            return true;
        }
        return false;
    }


    /**
     * Same test against the static userRole set by initConfig.
     */
    public static boolean isTypeMatchInt(int typeCode) {
        if (isTypeMatch(TrStatic.userRole, typeCode)) {
            return true;
        }
        return false;
    }

    /**
     * Turns a stored image path into a loadable URL. Null or empty becomes an empty string, and
     * paths containing "storage/" are local files that pass through. Anything starting with "http"
     * or "HTTP" also passes through. Other relative paths get altImageBaseUrl or imageBaseUrl
     * prepended, depending on the check below.
     */
    public static String buildImageUrl(String path) {

        if (StringUtils.isEmpty(path)) {
            path = "";
        } else {
            if (path.indexOf("storage/") > -1) {

            } else if (!org.apache.commons.lang3.StringUtils.startsWith(path, "http") && !org.apache.commons.lang3.StringUtils.startsWith(path, "HTTP")) {
                if (path.indexOf("") > -1) {
                    path = TrStatic.altImageBaseUrl + path;
                } else {
                    path = TrStatic.imageBaseUrl + path;
                }
            }
        }
        return path;
    }

    /**
     * Alias of buildImageUrl used by the Glide helpers and the photo viewer.
     */
    public static String resolveImageUrl(String path) {
        return TrStatic.buildImageUrl(path);
    }

    /**
     * With a null holder the banner action runs at once. Otherwise it is bound to the holder's
     * R.id.parent view and runs on every tap with the same bean and bundle.
     */
    public static void handleBannerClick(SmartViewHolder dialog, LunBoItemBean bean, Bundle bundle) {
        if (dialog == null) {
            dispatchBannerAction(dialog, bean, bundle);
            return;
        }
        dialog.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBannerAction(dialog, bean, bundle);
            }
        });
    }

    /**
     * Acts on a banner item by contentType; when isFinish is set, the current activity is finished
     * first. "video" parses resultJson as RemenBean and passes it to appCallback.openVideo.
     * "other", "ForFrameActivity", "UniWebView" and "MUniWebView" parse bundleExtra as UmengMsg,
     * copy its bundle map into the given bundle and start the matching screen. "toOutWeb" opens
     * the URL in a browser. Any failure in the second group shows a toast and is logged.
     */
    public static void dispatchBannerAction(final SmartViewHolder dialog, final LunBoItemBean bean, final Bundle bundle) {
        if (bean.isFinish()) {
            ActivityStack.getInstance().currentActivity().finish();
        }
        if (bean.getContentType().equals("video")) {
            ResultBean resultBean = JsonParser.parseData(bean.getResultJson(), RemenBean.class, false);
            BaseApplication.instance.appCallback.openVideo((RemenBean) resultBean.getData());
        }
        if (bean.getContentType().equals("other") || bean.getContentType().equals("ForFrameActivity")
                || bean.getContentType().equals("UniWebView") || bean.getContentType().equals("MUniWebView")) {
            String bundlestr = bean.getBundleExtra();
            try {
                ResultBean umengMsg = JsonParser.parseData(bundlestr, UmengMsg.class, false);
                Intent intent = null;
                if (bean.getContentType().equals("other")) {
                    // Class.forName needs the fully qualified activity name from the message; an
                    // unknown name throws ClassNotFoundException, which the catch below turns into
                    // a toast.
                    intent = new Intent(TrStatic.application, Class.forName(((UmengMsg) umengMsg.getData()).getActivity()));
                }
                if (bean.getContentType().equals("ForFrameActivity")) {
                    intent = ActivityLauncher.withAction(new Intent(), ActivityLauncher.frameAction);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (bean.getContentType().equals("UniWebView")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (bean.getContentType().equals("MUniWebView")) {
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Keys containing "_int" are stored as ints with that marker removed: {"page_int":
                // "3"} becomes putInt("page", 3). A non-numeric value throws NumberFormatException
                // and stops the launch. The caller's bundle is modified, so repeated taps reuse
                // and overwrite the same entries.
                for (Map.Entry<String, String> entry : ((UmengMsg) umengMsg.getData()).getBundle().entrySet()) {
                    if (String.valueOf(entry.getKey()).indexOf("_int") > -1) {
                        bundle.putInt(String.valueOf(entry.getKey()).replace("_int", ""), Integer.parseInt(entry.getValue()));
                    } else {
                        bundle.putString(String.valueOf(entry.getKey()), entry.getValue());
                    }
                }

                if (bean.getContentType().equals("UniWebView")) {
                    TrStatic.startWebActivity(intent, bundle);
                } else if (bean.getContentType().equals("MUniWebView")) {
                    ActivityLauncher.openWebView(bundle);
                } else {

                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.instance.startActivity(intent);
                }
            } catch (Exception e) {
                TrStatic.showToastMessage("");
                sb.f_2.d("error->看 log.d" + e.toString());
                sb.f_2.b(e);
            }

        }

        if (bean.getContentType().equals("toOutWeb")) {
            TrStatic.openInBrowser(bean.getUrl());
        }
    }

    /**
     * Turns text into an HLS playlist whose segments are text chunks served by the app's local
     * HTTP server on localPort. Dots are kept only as decimal points between digits, and
     * TextSplitter splits the text into sentences. Each sentence is cut into chunks of at most 200
     * bytes, and each chunk becomes one segment. An entry without text follows each sentence that
     * is not pure punctuation and maps to a fixed full-stop URL. The segment URLs are also saved
     * under "urlList12". Debug builds get null; other builds get the playlist.
     */
    public static String buildM3u8Playlist(String word) {
        List<SuperBean> videoItemList = new ArrayList<SuperBean>();
        List<String> characters = new ArrayList<String>();
        TimeTracker timeTrackerTemp = new TimeTracker();
        timeTrackerTemp.start();
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) == '.') {
                // In "3.5 km." the first dot lies between two digits and is kept; the last one
                // does not and is replaced by the else-branch literal.
                if (i > 0 && i + 1 < word.length() && Character.isDigit(word.charAt(i - 1)) && Character.isDigit(word.charAt(i + 1))) {
                    characters.add("" + word.charAt(i));
                } else {
                    characters.add("");
                }
            } else {
                characters.add("" + word.charAt(i));
            }
        }
        timeTrackerTemp.stop("");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < characters.size(); i++) {
            builder.append(characters.get(i));
        }
        word = builder.toString();
        timeTrackerTemp.stop("");
        String[] sentences = TextSplitter.splitSentences(word);
        timeTrackerTemp.stop("");
        String[] processedSentences = TextSplitter.formatSentences(sentences);
        timeTrackerTemp.stop("");
        List<String> wordbyfile = new ArrayList<String>();
        for (int i = 0; i < processedSentences.length; i++) {
            if (StringUtils.isNotEmpty(processedSentences[i])) {
                List<String> list_temp = new ArrayList<String>();
                // Chunks are cut by truncateToBytes, so one long sentence becomes several
                // consecutive segments.
                splitByByteLength(processedSentences[i], list_temp, 200);


                for (int j = 0; j < list_temp.size(); j++) {
                    SuperBean superBean = new SuperBean();
                    superBean.setZi(list_temp.get(j));
                    videoItemList.add(superBean);
                    wordbyfile.add(list_temp.get(j));
                }
                if (!TextSplitter.isPunctuation(processedSentences[i])) {
                    SuperBean superBean = new SuperBean();
                    superBean.setZi("");
                    videoItemList.add(superBean);
                }
            }
        }
        timeTrackerTemp.stop("");
        String url = "http://127.0.0.1:" + BaseApplication.instance.localPort;
        List<String> urlList = new ArrayList<String>();

        StringBuilder builderTemp = new StringBuilder();
        // Each entry writes an "#EXTINF:10," line followed by its URL line. Text entries use
        // "/getData/<chunk>_linshi<i>", and every URL line ends with 1000, "_" and the index, so
        // each line differs even when chunks repeat.
        for (int i = 0; i < videoItemList.size(); i++) {
            String ziTemp = videoItemList.get(i).getZi();
            if (StringUtils.isNotEmpty(ziTemp)) {
                String ziTempReplace = "linshi" + i;
                builderTemp.append("#EXTINF:10,\n" + url + "/getData/" + ziTemp + "_" + ziTempReplace);
                urlList.add(url + "/getData/" + ziTemp + "_" + ziTempReplace);
            } else {
                builderTemp.append("#EXTINF:10,\n" + url + "/getData/\u3002_\u3002");
                urlList.add(url + "/getData/\u3002_\u3002");
            }
            builderTemp.append("");
            builderTemp.append(1000L);
            builderTemp.append("_");
            builderTemp.append(i);
            builderTemp.append("\n");
        }
        String m3u8Result = builderTemp.toString();
        timeTrackerTemp.stop("");

        TrStatic.saveObjectJson("urlList12", urlList);
        timeTrackerTemp.stop("");
        // The header sets a 20-second target duration, and EXT-X-ENDLIST marks the list as
        // complete rather than live.
        String m3u8Result2 = "#EXTM3U" + "\n" +
                "#EXT-X-VERSION:3" + "\n" +
                "#EXT-X-MEDIA-SEQUENCE:0" + "\n" +
                "#EXT-X-ALLOW-CACHE:YES" + "\n" +
                "#EXT-X-TARGETDURATION:20" + "\n" +
                m3u8Result +
                "#EXT-X-ENDLIST";
        sb.f_2.b(m3u8Result2);
        timeTrackerTemp.stop("");
        if (BaseApplication.isDebug) {
            return null;
        } else {
            return m3u8Result2;
        }
    }

    /**
     * Recursively takes one chunk of at most chunkSize bytes off the front and appends it to
     * result until the remainder fits. Each level handles one chunk, so recursion depth equals the
     * chunk count. An exception stops the split and returns the chunks collected so far.
     */
    public static List splitByByteLength(String content, List result, int chunkSize) {
        try {
            String temp = truncateToBytes(content, chunkSize);
            result.add(temp);
            if (temp.equals(content)) {
                return result;
            }
            String string = content.replace(temp, "");
            return splitByByteLength(string, result, chunkSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns content unchanged when its encoded form fits in chunkSize bytes. Otherwise it
     * returns a prefix whose character count is taken from the first chunkSize bytes. Each
     * non-negative byte counts as one character and every second negative byte counts as one more,
     * so non-ASCII characters are treated as two bytes. For example, with chunkSize 5 and bytes a,
     * b, x1, x2, y1, the count is 2 + 1 and the prefix has 3 characters.
     */
    public static String truncateToBytes(String content, int chunkSize) throws UnsupportedEncodingException {
        byte[] bytes = content.getBytes("");
        if (bytes.length > chunkSize) {
            String entry = "";
            int normalCount = 0;
            int wideCount = 0;
            int doubleCount = 0;
            for (int i = 0; i < chunkSize; i++) {
                if (bytes[i] < 0) {
                    doubleCount++;
                    if (doubleCount > 0) {
                        if (doubleCount % 2 == 0) {
                            wideCount++;
                        }
                    }
                } else {
                    normalCount++;
                }
            }
            entry = content.substring(0, normalCount + wideCount);
            content = entry;
        }
        return content;
    }


    /**
     * loadImageWithPlaceholder with the background color drawable as placeholder.
     */
    public static void loadImageDefaultBg(ImageView imageView, String imgUrl) {
        loadImageWithPlaceholder(imageView, imgUrl, R.drawable.backgroud_color);
    }

    public static void loadImageResource(ImageView imageView, int imgUrl) {
        loadImageRes(imageView, imgUrl);
    }

    /**
     * Loads a drawable resource with Glide bound to the application context, so the request does
     * not follow any activity's lifecycle.
     */
    public static View loadImageRes(ImageView iv, int resourceId) {
        Glide.with(application)
                .load(resourceId)
                .into(iv);
        return iv;
    }


    /**
     * Blocking token fetch. The request is built with the common parameters, sent by requestSync
     * and parsed as AliOssBean. Any failure, including a non-2xx status, returns null. The calling
     * thread waits until the network callback arrives.
     */
    public static AliOssBean fetchAliOssToken() {
        RequestParams requestParams = buildRequestParams("http://npi_1.community.example/common/ali_oss_token?file_name=1.jpg&abc=0406");
        requestParams.setMaxRetryCount(1);
        requestParams.setConnectTimeout(5000);
        requestParams.setReadTimeout(5000);
        try {
            String result = TrStatic.requestSync(requestParams);
            ResultBean aliOssResult = JsonParser.parseData(result, AliOssBean.class, false);
            return (AliOssBean) aliOssResult.getData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Plain startService on the application context; see startForegroundServiceCompat for the
     * Android O path.
     */
    public static void startService(Intent intent) {
        BaseApplication.instance.startService(intent);
        return;
    }

    /**
     * Asks "/appUpdate" whether a newer build exists, with auto set to "1" or "0"; only the live
     * state 2 response is handled. A parse failure shows a toast, and isShowDialog false ends
     * silently. canUpdate false ends with a toast only for manual checks in debug builds.
     * Otherwise an AppUpdater dialog is shown on the given context with the server's URL, title
     * and content.
     */
    public static void checkUpdateWithDialog(Boolean _autoUpdate, final Context context) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/appUpdate");
        params.addQueryStringParameter("channel", TrStatic.getChannel());
        if (_autoUpdate) {
            params.addQueryStringParameter("auto", "1");
        } else {
            params.addQueryStringParameter("auto", "0");
        }
        buildHeaders().put("Accept-Encoding", "identity");
        TrStatic.requestGetWithCache(params, new XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (state == 2) {
                    UpdateBean updates = null;
                    try {
                        updates = (UpdateBean) JsonParser.parse(result, UpdateBean.class).getData();

                    } catch (Exception e) {
                        TrStatic.showToastMessage("");
                        return;
                    }
                    if (!updates.isShowDialog()) {
                        return;
                    }
                    if (!updates.isCanUpdate()) {
                        if (!_autoUpdate) {
                            if (BaseApplication.isDebug) {
                                TrStatic.showLongToast("已经是最新版本，有好的意见可以联系我们哦");
                            }
                        }
                        return;
                    }
                    final UpdateBean finalUpdates = updates;
                    new AppUpdater(context, finalUpdates.getAppUrl())
                            .setTitle(finalUpdates.getTitle())
                            .setContent(finalUpdates.getContent()).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Fills a PopupNotificationPermission with title, summary and icon, passes it to the builder
     * chain on the current activity and returns it so callers keep a handle. The activity argument
     * is used only to construct the popup.
     */
    public static PopupNotificationPermission showNotificationPermission(Activity activity, String confirmTitle, String confirmContent, int iconRes) {
        PopupNotificationPermission popupNotificationPermission = new PopupNotificationPermission(activity);
        popupNotificationPermission.setTitle(confirmTitle);
        popupNotificationPermission.setSummary(confirmContent);
        popupNotificationPermission.setIcon(iconRes);
        new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).t(true).v(cb.c_2.TranslateFromTop).j(popupNotificationPermission);
        popupNotificationPermission.G();
        return popupNotificationPermission;
    }

    public static PopupNotificationPermission showNotificationPermissionDefault(String confirmTitle, String confirmContent, int iconRes) {
        return showNotificationPermission(ActivityStack.getInstance().currentActivity(), confirmTitle, confirmContent, iconRes);
    }


    /**
     * Gson serialisation of a banner item; parseLunboItem reads it back.
     */
    public static String lunboToJson(LunBoItemBean lunBoItemBean) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(lunBoItemBean);
        return jsonString;
    }

    /**
     * Inverse of lunboToJson; malformed JSON makes Gson throw JsonSyntaxException, and a null
     * input returns null.
     */
    public static LunBoItemBean parseLunboItem(String idQQ) {
        Gson gson = new Gson();
        LunBoItemBean lunBoItem = gson.fromJson(idQQ, LunBoItemBean.class);
        return lunBoItem;
    }


    /**
     * Opens the H5 feedback route under h5BaseUrl in the in-app web screen.
     */
    public static void openFeedback() {
        Bundle bundles = new Bundle();
        String webUrl = BaseApplication.h5BaseUrl;
        bundles.putString("webUrl", webUrl + "#/pages/common/feedback");
        bundles.putString("title", "");
        TrStatic.startWebWithBundle(bundles);
    }

    /**
     * Formats today with the SimpleDateFormat pattern and parses the result as an int.
     * initLaunchState compares successive values with "<", so the pattern has to produce numbers
     * that grow from day to day.
     */
    public static int getDateNumber() {
        Date date = new Date();
        return Integer.parseInt(new SimpleDateFormat("").format(date));
    }

    /**
     * Converts any list to SuperBean items by serialising with fastjson and reading back with
     * Gson; fields that SuperBean lacks are dropped.
     */
    public static List toSuperBeanList(List list) {
        String json = JSON.toJSONString(list);
        return (List) new Gson().fromJson(json, new ListParameterizedType(SuperBean.class));
    }

    public static void showDebugLongToast(String msg) {
        if (BaseApplication.isDebug) {
            showLongToast(msg);
        }
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds half up: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * application.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Epoch seconds as an Integer, obtained by parsing the string form; parseInt throws once the
     * value exceeds Integer.MAX_VALUE. Used for sTime values, session start and history
     * timestamps.
     */
    public static Integer currentTimeSeconds() {
        return Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000L));
    }

    /**
     * Shows the toast and passes a newly created SecurityException, which records the current call
     * stack, to sb.f_2.e; the exception is not thrown.
     */
    public static void showLongToastWithTrace(String msg) {
        showLongToast(msg);
        sb.f_2.e(new SecurityException("====pointCount 请输入大于零的值======="), "");
    }

    /**
     * Confirm popup on the given context that reports code 1 on confirm and 0 on cancel through
     * the listener, which must not be null. The builder's h receives title, content, cancelText
     * and then confirmText.
     */
    public static void showConfirmDialog(Context context, String content, String title, String confirmText, String cancelText, OnCommonListener onCommonListener) {
        ConfirmPopupView confirmPopupView = new ab.a_2.a_3(context).h(title, content, cancelText, confirmText, new db.c_2() {
            @Override
            public void onConfirm() {
                RequestResult requestResult = new RequestResult();
                requestResult.setCode(1);
                onCommonListener.callback(requestResult);
            }
        }, new db.a_2() {
            @Override
            public void onCancel() {
                RequestResult requestResult = new RequestResult();
                requestResult.setCode(0);
                onCommonListener.callback(requestResult);
            }
        }, false);
        confirmPopupView.getContentTextView().setGravity(Gravity.LEFT);
        confirmPopupView.G();
    }

    /**
     * Confirm popup on the current activity. Confirm calls the listener with null and cancel does
     * nothing, so listeners passed here must not read their argument.
     */
    public static void showSimpleConfirm(String content, OnCommonListener onCommonListener) {
        ConfirmPopupView confirmPopupView = new ab.a_2.a_3(ActivityStack.getInstance().currentActivity())
                .h("", content, "", "", new db.c_2() {
                    @Override
                    public void onConfirm() {
                        onCommonListener.callback(null);
                    }
                }, new db.a_2() {
                    @Override
                    public void onCancel() {
                    }
                }, false);
        confirmPopupView.getContentTextView().setGravity(Gravity.LEFT);
        confirmPopupView.G();
    }

    /**
     * content is applied only when non-null; the layout is attached and m() called, in that order,
     * before the object is returned.
     */
    public static w5.f_2 createWebAgent(Activity activity, String content, LinearLayout layout) {
        w5.f_2 webAgent = new w5.f_2(activity, null);
        webAgent.C = Boolean.TRUE;
        webAgent.F = false;
        if (content != null) {
            webAgent.v(content);
        }
        webAgent.w(layout);
        webAgent.m();
        return webAgent;
    }

    /**
     * Reports a download's size to "/uploadSize" with its ids through requestGetWithCache without
     * a callback. An unset fileSize is sent as the text "null", since it is concatenated into a
     * string.
     */
    public static void uploadFileSize(DownFile downFile) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/uploadSize");
        params.addQueryStringParameter("", downFile.getMid());
        params.addQueryStringParameter("detailType", downFile.getDetailType());
        params.addQueryStringParameter("", "" + downFile.getFun());
        params.addQueryStringParameter("fileSize", "" + downFile.getFileSize());
        requestGetWithCache(params, null);
    }

    public static void setReadableText(View view, String text) {
        setReadable(view, text, null);
    }

    /**
     * Prefixes a path with userRole: role "3" and "img/a" give "3/img/a".
     */
    public static String buildRolePath(String path) {
        return userRole + "/" + path;
    }

    /**
     * Wires a view to post event 10015 with its text in a CommonBean summary. The read type is
     * read from cacheDao once, when this runs, so later changes only affect views wired
     * afterwards. Gaining focus always posts the event, and type "3002" also makes the view
     * focusable and sets the highlight background. With "3001" a click posts it. A long click
     * opens a two-item menu whose matching item posts the event after 200 ms. onReadClick, when
     * given, runs on every click after that.
     */
    public static void setReadable(View view, String text, OnReadClick onReadClick) {
        String readType = getCachedString("CacheKey_Read_Type");
        if (!StringUtils.isEmpty(readType) && readType.equals("3002")) {
            view.setClickable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setBackgroundResource(R.drawable.read_selected_bg);
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SuperBean bean = new CommonBean();
                    bean.setSummary(text);
                    TrStatic.postEventWithData(10015, bean);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(readType) && readType.equals("3001")) {
                    SuperBean bean = new CommonBean();
                    bean.setSummary(text);
                    TrStatic.postEventWithData(10015, bean);
                }
                if (onReadClick != null) {
                    onReadClick.onClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ab.a_2.a_3 builder = new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).w(view).n(view);
                List list = new ArrayList<>();
                list.add("");
                list.add("");
                builder.b(list, new int[]{R.drawable.read_play, R.drawable.read_copy}, new db.e_2() {
                    @Override
                    public void onSelect(int position, String item) {
                        if (item.equals("")) {
                            org.xutils.x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SuperBean bean = new CommonBean();
                                    bean.setSummary(text);
                                    TrStatic.postEventWithData(10015, bean);
                                }
                            }, 200L);
                        }
                    }
                }).G();
                return true;
            }
        });
    }

    /**
     * Blocking token fetch. The reply is read as QiniuBean and its token passed through
     * decryptAes. Returns null when the request or parse fails or Gson yields null for the body.
     * The calling thread waits on requestSync just as in fetchAliOssToken.
     */
    public static String fetchQiniuToken() {
        RequestParams requestParams = buildRequestParams(TrStatic.serverUrl + "");
        requestParams.setMaxRetryCount(1);
        requestParams.setConnectTimeout(5000);
        requestParams.setReadTimeout(5000);
        QiniuBean qiniuBean;
        try {
            String result = requestSync(requestParams);
            Log.d("", result);
            qiniuBean = new Gson().fromJson(result, QiniuBean.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        if (qiniuBean == null) {
            return null;
        }
        return decryptAes(qiniuBean.getToken());
    }

    /**
     * Creates a download record and starts it. Folder and suffix follow fun: 4 uses downMp3Dir and
     * 1 downVideoDir. 5 uses gameDir with ".apks" when the URL contains ".apks" and ".apk"
     * otherwise, so fun 5, mid "42" and a URL ending in "game.apk" give gameDir + "42.apk".
     * fileType 4 inserts "#_" before the suffix. A record with the same mId and category already
     * in downloadDb stops with a toast. The new record copies the source fields plus the current
     * uuid and the activity's apiResult, is inserted, and is then passed to
     * dActivity.startDownService.
     */
    public static void startDownloadTask(DownFile downFile, DActivity dActivity) {
        String dir = TrStatic.downVideoDir;
        // getFun is unboxed here, so a record without fun throws NullPointerException.
        int fun = downFile.getFun();
        String suffix = "";
        String otherSuffix;
        if (fun == 4) {
            dir = TrStatic.downMp3Dir;
            otherSuffix = "";
        } else {
            otherSuffix = "";
        }
        if (downFile.getFun().intValue() == 1) {
            dir = TrStatic.downVideoDir;
        } else {
            suffix = otherSuffix;
        }
        if (downFile.getFun().intValue() == 5) {
            dir = TrStatic.gameDir;
            String url = downFile.url;
            suffix = ".apks";
            if (url.indexOf(".apks") <= -1) {
                suffix = ".apk";
            }
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            if (folder.isFile()) {
                showLongToast("文件与文件夹名称冲突，创建文件夹失败");
                return;
            }
            // A failed mkdirs only shows a toast; the task continues with a path inside the
            // missing folder.
            if (!folder.mkdirs()) {
                showLongToast("创建文件夹失败");
            }
        }
        String path = dir + downFile.getMid() + suffix;
        if (downFile.getFileType().intValue() == 4) {
            path = dir + downFile.getMid() + "#_" + suffix;
        }
        if (downFile.getMid() == null) {
            showToastMessage("");
            return;
        }
        List<DownFile> existList = new ArrayList<>();
        try {
            // The duplicate check uses mId with fun as category, the same value setCateGory stores
            // below; a database error leaves the list empty and the task goes ahead.
            existList = BaseApplication.downloadDb.select("select * from downfile where mId =? and cateGory = ?", downFile.getMid(),
                    downFile.getFun());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (existList != null && existList.size() != 0) {
            showToastMessage("下载任务已经存在");
            return;
        }
        DownFile newFile = new DownFile();
        newFile.setUrl(downFile.getUrl());
        newFile.setPath(path);
        newFile.setVideoAdUrl(downFile.getVideoAdUrl());
        newFile.setTitle(downFile.getTitle());
        newFile.setFromWhere(downFile.getFromWhere());
        newFile.setMid(downFile.getMid());
        newFile.setFileType(downFile.getFileType());
        newFile.setDetailType(downFile.getDetailType());
        newFile.setFun(downFile.getFun());
        newFile.setParentMId(downFile.getParentMId());
        newFile.setCoverImg(downFile.getCoverImg());
        newFile.setCateGory("" + downFile.getFun());
        newFile.setFileSize(downFile.getFileSize());
        newFile.setApiResult(dActivity.apiResult);
        newFile.setLogoListStr(downFile.getLogoListStr());
        newFile.setUuid(getUserUuid());
        newFile.setM3u8Content(downFile.getM3u8Content());
        newFile.setM3u8Http(downFile.getM3u8Http());
        newFile.setM3u8Tihuan(downFile.getM3u8Tihuan());
        newFile.setM3u8Type(downFile.getM3u8Type());
        try {
            BaseApplication.downloadDb.insertEntity(newFile);
            dActivity.startDownService(newFile);
            showToastMessage("添加为下载任务");
        } catch (Exception e) {
            showToastMessage("");
            e.printStackTrace();
        }
    }

    /**
     * Uses the text present at call time; later setText calls do not change what the event
     * carries.
     */
    public static void setReadableTextView(TextView view) {
        setReadable(view, view.getText().toString(), null);
    }

    public static void disableRefresh(SmartRefreshLayout layout) {
        layout.h(false);
        layout.m(false);
        layout.c(true);
    }

    /**
     * Collects one path per selected LocalMedia through getMediaPath. An empty path shows a toast
     * but is still added, so positions match the selection.
     */
    public static ArrayList getSelectedImagePaths(Intent data) {
        ArrayList pathList = new ArrayList<>();
        Iterator iterator = PictureSelector.d(data).iterator();
        while (iterator.hasNext()) {
            String path = getMediaPath((LocalMedia) iterator.next());
            if (StringUtils.isEmpty(path)) {
                showToastMessage("获取图片地址有问题");
            }
            pathList.add(path);
        }
        return pathList;
    }

    /**
     * Fetches share data for an item with a direct xUtils GET. onCache returns false, so no stored
     * response replaces the network call. The reply is parsed by JsonParser without
     * decryptResponse and stored on dActivity.shareInfo. With toshare set, success opens the share
     * popup and an error shows a toast.
     */
    public static void fetchShareInfo(boolean toshare, ShareInfo info, DActivity dActivity) {
        JSONObject body = new JSONObject();
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/shareInfo");
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        params.addQueryStringParameter("", info.getmId());
        params.addQueryStringParameter("", "" + info.getFun());
        params.addQueryStringParameter("detailType", "" + info.getDetailType());
        org.xutils.x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                ResultBean resultBean = JsonParser.parse(result, ShareInfo.class);
                dActivity.shareInfo = (ShareInfo) resultBean.getData();
                if (toshare) {
                    TrStatic.showSharePopup(dActivity.shareInfo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (toshare) {
                    TrStatic.showToastMessage("网络错误，暂时不能分享");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Asks the user to enable personalised recommendation. On confirm, 200 ms later it removes the
     * recommend switch key from cacheDao, shows a toast and posts event code 981; cancel does
     * nothing.
     */
    public static void showRecommendSwitchDialog() {
        new ab.a_2.a_3(ActivityStack.getInstance().currentActivity())
                .h("", "此功能需要打开个性化推荐，才能正常使用，是否打开个性化推荐功能？", "", "", new db.c_2() {
                    @Override
                    public void onConfirm() {
                        org.xutils.x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TrStatic.removeCacheKey("CacheKey_Recommend_Switch_1005");
                                TrStatic.showLongToast("已经打开个性化推荐功能，请继续刚才的操作。");
                                TrStatic.postEventCode(981);
                            }
                        }, 200L);
                    }
                }, new db.a_2() {
                    @Override
                    public void onCancel() {
                        org.xutils.x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200L);
                    }
                }, false).G();
    }

    /**
     * Stores a Gson serialisation of the value under key in cacheDao; getCachedString or
     * getCachedList read it back.
     */
    public static void saveObjectJson(String key, Object value) {
        saveCacheString(key, new Gson().toJson(value));
    }

    /**
     * Measures the current text with the view's Paint and returns rect.left plus its width, so a
     * left offset of the first glyph is included; a null view gives 0.
     */
    public static int getTextWidth(TextView view) {
        if (view == null) {
            return 0;
        }
        Rect rect = new Rect();
        String text = view.getText().toString();
        view.getPaint().getTextBounds(text, 0, text.length(), rect);
        return rect.left + rect.width();
    }

    /**
     * Saves a key/value entry stamped with the current time; cacheDao.save handles existing keys,
     * and getCachedString returns the first entry found for a key.
     */
    public static void saveCacheString(String key, String value) {
        CacheEntity cacheItem = new CacheEntity();
        cacheItem.setKey(key);
        cacheItem.setValue(value);
        cacheItem.setCreateAndUpdateTime(System.currentTimeMillis());
        BaseApplication.cacheDao.save(cacheItem);
    }

    /**
     * Comma-joined labels of the enabled ad platforms, or null when none is enabled. Each flag
     * re-reads the build config asset, so loadBuildConfig runs five times, and a null result makes
     * the first flag access throw.
     */
    public static String getAdPlatforms() {
        List<String> platforms = new ArrayList<>();
        if (loadBuildConfig().hasVivo) {
            platforms.add("");
        }
        if (loadBuildConfig().hasBaiqingteng) {
            platforms.add("");
        }
        if (loadBuildConfig().hasChuanshanjia) {
            platforms.add("");
        }
        if (loadBuildConfig().hasGuangdiantong) {
            platforms.add("");
        }
        if (loadBuildConfig().hasHuawei) {
            platforms.add("");
        }
        if (platforms.size() > 0) {
            return String.join(",", platforms);
        }
        return null;
    }

    /**
     * Stores the playback list as JSON under CacheKeys.MP3_LIST; getMp3List reads it back as
     * XimaMp3 items.
     */
    public static void saveMp3List(List list) {
        saveObjectJson(CacheKeys.MP3_LIST, list);
    }

    /**
     * Stored as a decimal string; getMp3Position parses it and falls back to 0.
     */
    public static void saveMp3Position(int position) {
        saveCacheString(CacheKeys.MP3_POSITION, "" + position);
    }

    /**
     * Fire-and-forget notice report; the empty callback only fills the XCallBack interface.
     */
    public static void markNoticeRead(String relationMId) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/readNotice");
        params.addQueryStringParameter("relationMId", "" + relationMId);
        requestGetWithCache(params, new XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result, int state) {
            }
        });
    }

    /**
     * Application label from the package manager as text, or empty on failure; buildRequestParams
     * sends it with every request.
     */
    public static String getAppLabel() {
        String label = "";
        try {
            label = "" + application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).loadLabel(application.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Reports a loaded web URL to "/recordUniApp"; loadWebUrl calls it only in debug builds, and
     * the request itself carries the standard parameters from buildRequestParams.
     */
    public static void recordUniAppUrl(String url) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/recordUniApp");
        params.addQueryStringParameter("url", url);
        requestGetWithCache(params, null);
    }

    /**
     * Maps a fun code to a label that starts with the code; codes not listed, such as 20 or 30,
     * fall through to code plus "_", e.g. "30_".
     */
    public static String getFunLabel(int fun) {
        if (fun == 1) {
            return fun + "";
        }
        if (fun == 2) {
            return fun + "";
        }
        if (fun == 3) {
            return fun + "_\u5988\u5988\u7684\u5e7f\u573a\u821e";
        }
        if (fun == 4) {
            return fun + "";
        }
        if (fun == 5) {
            return fun + "";
        }
        if (fun == 6) {
            return fun + "";
        }
        if (fun == 7) {
            return fun + "";
        }
        if (fun == 8) {
            return fun + "";
        }
        if (fun == 9) {
            return fun + "";
        }
        if (fun == 10) {
            return fun + "";
        }
        if (fun == 11) {
            return fun + "";
        }
        if (fun == 12) {
            return fun + "";
        }
        if (fun == 11) {
            return fun + "";
        }
        if (fun == 14) {
            return fun + "";
        }
        if (fun == 15) {
            return fun + "";
        }
        if (fun == 16) {
            return fun + "";
        }
        if (fun == 17) {
            return fun + "";
        }
        if (fun == 18) {
            return fun + "";
        }
        if (fun == 19) {
            return fun + "";
        }
        if (fun == 21) {
            return fun + "";
        }
        if (fun == 22) {
            return fun + "";
        }
        if (fun == 23) {
            return fun + "";
        }
        if (fun == 24) {
            return fun + "";
        }
        if (fun == 25) {
            return fun + "";
        }
        if (fun == 26) {
            return fun + "";
        }
        if (fun == 27) {
            return fun + "";
        }
        if (fun == 28) {
            return fun + "";
        }
        if (fun == 29) {
            return fun + "";
        }
        return fun + "_";
    }

    /**
     * Writes the bitmap as PNG to a new path from ImageFileUtil and returns that path. A parent
     * folder that cannot be created gives a toast and an empty result, and an I/O error gives an
     * empty result. PNG is lossless, so the quality value of 100 has no effect.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = ImageFileUtil.createImagePath();
        if (!ImageFileUtil.createParentDir(path)) {
            showLongToast("文件夹创建失败_1");
            return "";
        }
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device headers of buildRequestParams in a separate header map, plus Accept-Encoding
     * identity, which asks the server for an uncompressed body; checkUpdate passes this map to its
     * update request.
     */
    public static x0.e_2 buildHeaders() {
        x0.e_2 headers = new x0.e_2();
        headers.put("deviceBrand", DeviceInfo.getBrand());
        headers.put("systemModel", DeviceInfo.getModel());
        headers.put("systemVersion", DeviceInfo.getSystemVersion());
        headers.put("istallId", DeviceIdUtil.getInstallId(application));
        headers.put("channel", getChannel());
        headers.put("sTime", "" + currentTimeSeconds());
        headers.put("Accept-Encoding", "identity");
        return headers;
    }

    /**
     * Records the text as a "langdu" history row whose id is the MD5 of the text. Deleting that id
     * before saving keeps one row per distinct text with a fresh timestamp. The row's uuid is the
     * install id, not the user uuid.
     */
    public static void saveReadHistory(String text) {
        History history = new History();
        history.setHistoryTime("0");
        history.setUuid(DeviceIdUtil.getInstallId(application));
        history.setCateGory("langdu");
        history.setmId(Md5Util.md5(text));
        history.setSummary(text);
        Integer one = 1;
        history.sethType(one);
        history.setUpdated_at(currentTimeSeconds());
        history.setStatus(one);
        try {
            BaseApplication.historyDb.deleteById(History.class, history.getmId());
            BaseApplication.historyDb.save(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset into a buffer sized by available(); when the asset cannot be opened the trace
     * is printed and null is returned instead of an exception.
     */
    public static byte[] readAssetBytes(Context context, String fileName) throws IOException {
        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * The integer versionCode as a string, or an empty result when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionCode = "";
        try {
            versionCode = "" + packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap of its intrinsic size; drawables
     * without an intrinsic size, such as plain colors, report -1 and createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(application, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads assets/mbuildconfig.json fully in 4 KB blocks and parses it with Gson into a new
     * BuildConfigBean; any failure returns null. The file is read again on every call.
     */
    public static BuildConfigBean loadBuildConfig() {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = BaseApplication.instance.getAssets().open("mbuildconfig.json");
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // new String(bytes) uses the platform default charset, which is UTF-8 on Android.
            String json = new String(outputStream.toByteArray());
            return new Gson().fromJson(json, BuildConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * GET with a local response cache in requestCacheDao keyed by the MD5 of params.toString(). A
     * stored body goes to the callback with state 1 as soon as it is found, and the network is
     * skipped while its sTime plus expireTime is still ahead of the clock. A live body has its
     * server type code checked, is stored or removed according to needCache, and goes to the
     * callback with state 2. Errors are forwarded and also schedule a shared error or offline
     * runnable.
     */
    public static void requestGetWithCache(RequestParams params, XCallBack callBack) {
        Log.d("url-->origin", params.toString().replace("http://" + BaseApplication.buildConfig.getIp(), "localhost"));
        Log.d("url-->",
                params.toString().replace("http://api.booksite.example", "__//localhost:1024")
                        .replace("http://localhost:1024", "__//localhost:1024")
                        .replace("http://" + BaseApplication.buildConfig.getIp() + ":1024", "__//localhost:1024"));
        // Anything that changes the request string, such as a new uuid after login, produces a
        // different key and so a separate cache entry.
        String cacheKey = Md5Util.md5(params.toString());
        org.xutils.x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            // serves the stored response first; true skips the network while it has not expired
            @Override
            public boolean onCache(String result) {
                try {
                    List list = BaseApplication.requestCacheDao.queryByKey(cacheKey);
                    if (list.size() > 0) {
                        String cached = ((CacheEntity) list.get(0)).getValue();
                        if (callBack != null) {
                            // The stored body reaches the callback before its freshness is known,
                            // so a caller may get it and then, once it has expired, the network
                            // body as well.
                            callBack.onSuccess(cached, 1);
                        }
                        String decrypted = TrStatic.decryptResponse(params, cached);
                        ResultBean resultBean = new Gson().fromJson(decrypted, ResultBean.class);
                        // sTime and expireTime come from the decrypted body and are compared with
                        // the clock in milliseconds: sTime 1000000 with expireTime 60000 stays
                        // fresh until the clock reaches 1060000. A parse error goes to the catch
                        // and returns false, so the network is used.
                        if (resultBean.getsTime() + resultBean.getExpireTime() >= System.currentTimeMillis()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callBack != null) {
                    callBack.onCancelled(cex);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callBack != null) {
                    callBack.onError(ex, isOnCallback);
                    ex.printStackTrace();
                }
                sb.f_2.c("", params.toString());
                sb.f_2.d("", ex);
                if (BaseApplication.isDebug) {
                    TrStatic.showToastMessage("");
                }
                // Each runnable is removed before being posted again with a 1 s delay, so a burst
                // of failures within that second triggers it once.
                if (NetworkState.isAvailable()) {
                    org.xutils.x.task().removeCallbacks(BaseApplication.requestErrorRunnable);
                    org.xutils.x.task().postDelayed(BaseApplication.requestErrorRunnable, 1000L);
                } else {
                    org.xutils.x.task().removeCallbacks(BaseApplication.noNetworkRunnable);
                    org.xutils.x.task().postDelayed(BaseApplication.noNetworkRunnable, 1000L);
                }
            }

            @Override
            public void onFinished() {
                if (callBack != null) {
                    callBack.onFinished();
                }
            }

            @Override
            public void onSuccess(String result) {
                // A body containing the book detail route is dropped: no decryption, no caching
                // and no callback.
                if (result.indexOf("#/pages/book/bookDetail") > -1) {
                    return;
                }
                Log.d("newResult-->", "");
                String decrypted = TrStatic.decryptResponse(params, result);
                Log.d("newResult-->", decrypted);
                Gson gson = new Gson();
                try {
                    ResultBean resultBean = gson.fromJson(decrypted, ResultBean.class);
                    // Type code 1001 shows the server message and continues, while 1004 shows it
                    // and returns, so the callback never sees that body. 1002 shows a dialog
                    // parsed from msg, and 1003 runs checkLoggedIn(true) and shows the message.
                    if (resultBean.getTypeCode() == 1001 && !StringUtils.isEmpty(resultBean.getMsg())) {
                        Toasty.b(TrStatic.application, resultBean.getMsg(), 1, true).show();
                    }
                    if (resultBean.getTypeCode() == 1004) {
                        if (!StringUtils.isEmpty(resultBean.getMsg())) {
                            Toasty.b(TrStatic.application, resultBean.getMsg(), 1, true).show();
                        }
                        return;
                    }
                    if (resultBean.getTypeCode() == 1002) {
                        TrStatic.showServerDialog(gson.fromJson(resultBean.getMsg(), Dialog.class));
                    }
                    if (resultBean.getTypeCode() == 1003) {
                        TrStatic.checkLoggedIn(true);
                        if (!StringUtils.isEmpty(resultBean.getMsg())) {
                            Toasty.b(TrStatic.application, resultBean.getMsg(), 1, true).show();
                        }
                    }
                    // The raw body, not the decrypted one, is stored; onCache above decrypts it
                    // again when reading.
                    if (resultBean.isNeedCache()) {
                        CacheEntity cacheItem = new CacheEntity();
                        cacheItem.setKey(cacheKey);
                        cacheItem.setValue(result);
                        cacheItem.setCreateAndUpdateTime(System.currentTimeMillis());
                        BaseApplication.requestCacheDao.save(cacheItem);
                    } else {
                        BaseApplication.requestCacheDao.delete(cacheKey);
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is reported with the request URL and install
                    // id, and the callback below still gets it with state 2.
                    TrStatic.reportError("" + params.toString(),
                            "instalId" + DeviceIdUtil.getInstallId(TrStatic.application), e);
                }
                if (callBack != null) {
                    callBack.onSuccess(result, 2);
                }
            }
        });
    }

    /**
     * Posts an EventMessage carrying only the code.
     */
    public static void postEventCode(int code) {
        EventBus.getDefault().post(new EventMessage().setCode(code));
    }

    /**
     * JSON-body POST that caches in cacheDao, the store used by getCachedString, rather than in
     * requestCacheDao. A stored body is delivered with state 1 and can skip the network while
     * fresh, as in the GET path. Every live body is saved without a needCache check and delivered
     * with state 2. There is no type-code handling or error scheduling. Returns the xUtils
     * Cancelable so the caller can abort.
     */
    public static Callback.Cancelable requestPostWithCache(RequestParams params, XCallBack callBack) {
        params.setAsJsonContent(true);
        String cacheKey = Md5Util.md5(params.toString());
        return org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public boolean onCache(String result) {
                try {
                    List list = BaseApplication.cacheDao.queryByKey(cacheKey);
                    if (list.size() > 0) {
                        String cached = ((CacheEntity) list.get(0)).getValue();
                        if (callBack != null) {
                            callBack.onSuccess(cached, 1);
                        }
                        String decrypted = TrStatic.decryptResponse(params, cached);
                        ResultBean resultBean = new Gson().fromJson(decrypted, ResultBean.class);
                        if (resultBean.getsTime() + resultBean.getExpireTime() >= System.currentTimeMillis()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callBack != null) {
                    callBack.onCancelled(cex);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callBack != null) {
                    callBack.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onFinished() {
                if (callBack != null) {
                    callBack.onFinished();
                }
            }

            @Override
            public void onSuccess(String result) {
                String decrypted = TrStatic.decryptResponse(params, result);
                // The body is decrypted and parsed before saving; a parse exception leaves this
                // method before the save and the callback.
                ResultBean resultBean = new Gson().fromJson(decrypted, ResultBean.class);
                CacheEntity cacheItem = new CacheEntity();
                cacheItem.setKey(cacheKey);
                cacheItem.setValue(result);
                cacheItem.setCreateAndUpdateTime(System.currentTimeMillis());
                BaseApplication.cacheDao.save(cacheItem);
                if (callBack != null) {
                    callBack.onSuccess(result, 2);
                }
            }
        });
    }

    /**
     * Posts an EventMessage with code and data; subscribers tell the payload apart by the code.
     */
    public static void postEventWithData(int code, Object data) {
        EventBus.getDefault().post(new EventMessage().setCode(code).setData(data));
    }

    /**
     * First stored value for key, or null when there is none.
     */
    public static String getCachedString(String key) {
        List list = BaseApplication.cacheDao.queryByKey(key);
        if (list.size() > 0) {
            return ((CacheEntity) list.get(0)).getValue();
        }
        return null;
    }

    /**
     * Makes an asynchronous OkHttp call blocking: the request is enqueued and the calling thread
     * waits on a one-count latch until onFailure or onResponse counts it down. Only the URL string
     * of requestParams is sent, as a GET without extra headers. A non-2xx status or an I/O failure
     * is rethrown wrapped in RuntimeException. An interrupt while waiting restores the interrupt
     * flag and returns whatever result is set, possibly null.
     */
    public static String requestSync(RequestParams requestParams) {
        okhttp3.OkHttpClient client = HttpClientHolder.getClient();
        CountDownLatch latch = new CountDownLatch(1);
        String[] result = new String[1];
        Exception[] exception = new Exception[1];
        String url = requestParams.toString();
        client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                exception[0] = e;
                latch.countDown();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        result[0] = response.body().string();
                    } else {
                        exception[0] = new IOException("Unexpected code " + response);
                    }
                } catch (IOException e) {
                    exception[0] = e;
                } finally {
                    // countDown sits in finally so the waiting thread is released even when
                    // reading the body throws.
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (exception[0] != null) {
            throw new RuntimeException(exception[0]);
        }
        return result[0];
    }

    /**
     * Posts event 100051 with a SuperBean holding only fun and summary.
     */
    public static void postFunSummaryEvent(int fun, String summary) {
        SuperBean bean = new SuperBean();
        bean.fun = fun;
        bean.summary = summary;
        postEventWithData(100051, bean);
    }

    /**
     * Ignores its context argument and reads the channel from the application; a null or empty
     * channel is replaced by a literal.
     */
    public static String getChannelName(Context context) {
        String channel = ob.g_2.b(application);
        return StringUtils.isEmpty(channel) ? "" : channel;
    }

    /**
     * Per-user cache key; logged-out users all share "failed_circle_bean_-1".
     */
    public static String getFailedCircleKey() {
        return "failed_circle_bean_" + getUserUuid();
    }

    /**
     * loadImageWithCache bound to the application context.
     */
    public static void loadImage(ImageView view, String url) {
        loadImageWithCache(view, url, application);
    }

    /**
     * The toast is posted through x.task() rather than shown directly; when x.task() is null or
     * posting throws, the call is dropped without a toast.
     */
    public static void showToast(Context context, String str) {
        try {
            if (org.xutils.x.task() != null) {
                org.xutils.x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses HTML and, for each URLSpan, adds a ClickableSpan and a ForegroundColorSpan over the
     * same range with the same flags. A click passes the link URL to the listener as a
     * RequestResult message; without a listener the URL is shown as a long toast and printed.
     */
    public static CharSequence fromHtmlWithLinks(String html, int colorRes, OnCommonListener listener) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        URLSpan[] spans = builder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : spans) {
            setLinkClickable(builder, span, colorRes, listener);
        }
        return builder;
    }

    public static void showToastMessage(String msg) {
        showToast(application, msg);
    }

    /**
     * fromHtmlWithLinks with R.color.blue.
     */
    public static CharSequence fromHtmlWithBlueLinks(String html, OnCommonListener listener) {
        return fromHtmlWithLinks(html, R.color.blue, listener);
    }

    public static void setLinkClickable(SpannableStringBuilder builder, URLSpan urlSpan, int colorRes, OnCommonListener onCommonListener) {
        int spanStart = builder.getSpanStart(urlSpan);
        int spanEnd = builder.getSpanEnd(urlSpan);
        int spanFlags = builder.getSpanFlags(urlSpan);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                if (onCommonListener != null) {
                    RequestResult requestResult = new RequestResult();
                    requestResult.setMessage(url);
                    onCommonListener.callback(requestResult);
                } else {
                    TrStatic.showLongToast(url);
                    System.out.println(url);
                }
            }
        }, spanStart, spanEnd, spanFlags);
        builder.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(colorRes)), spanStart, spanEnd,
                spanFlags);
    }

    /**
     * Toast only in debug builds.
     */
    public static void showDebugToast(Context context, String msg) {
        if (BaseApplication.isDebug) {
            showToast(context, msg);
        }
    }

    public static int getColor(int colorRes) {
        return BaseApplication.instance.getResources().getColor(colorRes);
    }

    public static void showDebugMessage(String msg) {
        if (BaseApplication.isDebug) {
            showToast(application, msg);
        }
    }

    /**
     * Every cached village entry converted to SuperBean; empty when no result or no data list is
     * cached.
     */
    public static List getVillageList() {
        ResultBean resultBean = (ResultBean) CacheUtils.getObject(BaseApplication.instance, "", ResultBean.class);
        List villageList = new ArrayList<>();
        if (resultBean != null && resultBean.getDataList() != null) {
            for (int i = 0; i < resultBean.getDataList().size(); i++) {
                villageList.add((SuperBean) convertObject(resultBean.getDataList().get(i), SuperBean.class));
            }
        }
        return villageList;
    }

    /**
     * Single-pass Glide load with the same URL normalisation, tag and option choice as
     * loadImageWithCache, plus the given placeholder; any exception is reported with the URL.
     */
    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholder) {
        try {
            url = buildImageUrl(url);
            view.setTag(R.id.imageloader_uri, url);
            o1.j_2 cacheStrategy = !StringUtils.isEmpty(url) && url.length() >= 9
                    ? (url.substring(1, 8).equals("storage") ? o1.j_2.b : o1.j_2.d)
                    : o1.j_2.d;
            d2.a_2 options = new d2.h_2();
            options.g(cacheStrategy);
            options.Y(placeholder);
            Glide.with(application).load(url).apply(options).into(view);
        } catch (Exception e) {
            reportError("" + url, "Static", e);
        }
    }

    /**
     * Casts the current activity, so it throws ClassCastException when that activity is not a
     * DActivity.
     */
    public static DActivity getCurrentDActivity() {
        return (DActivity) ActivityStack.getInstance().currentActivity();
    }

    /**
     * False when getVillageId returns "-1". With showDialog it first shows a popup whose confirm
     * posts event 10014 after 200 ms. True when a village id is cached.
     */
    public static boolean checkJoinedVillage(boolean showDialog) {
        if (getVillageId().equals("-1")) {
            if (showDialog) {
                new ab.a_2.a_3(ActivityStack.getInstance().currentActivity())
                        .h("你还没有加入任何村庄",
                                "是否加入村庄？加入村庄后才能发布内容。",
                                "", "", new db.c_2() {
                                    @Override
                                    public void onConfirm() {
                                        org.xutils.x.task().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                TrStatic.postEventCode(10014);
                                            }
                                        }, 200L);
                                    }
                                }, new db.a_2() {
                                    @Override
                                    public void onCancel() {
                                        org.xutils.x.task().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        }, 200L);
                                    }
                                }, false).G();
            }
            return false;
        }
        return true;
    }

    /**
     * Binds with a fresh empty Bundle per call, so entries copied in by dispatchBannerAction stay
     * with this binding.
     */
    public static void bindBannerClick(SmartViewHolder holder, LunBoItemBean bean) {
        handleBannerClick(holder, bean, new Bundle());
    }

    /**
     * SHA-1 of the first signing certificate as colon-separated uppercase hex pairs. Each byte is
     * masked with 0xff so negative bytes print as two digits, and single digits are zero-padded,
     * so 0x0a gives "0A". The trailing colon is cut off. Returns null when the package or the
     * algorithm is missing.
     */
    public static String getSignatureSha1(Context context) {
        try {
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(digest[i] & 0xff).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
                buffer.append(":");
            }
            String result = buffer.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * Takes the last "/" segment of the URL and returns the text after its first '.' up to the
     * next one; "a.tar.gz" gives "tar". When the matcher finds a match, the part after '?' is cut
     * first, so "clip.mp4?x=1" gives "mp4". A segment without '.' throws an index exception and
     * gives an empty result.
     */
    public static String getFileExtension(String url) {
        try {
            Matcher matcher = Pattern.compile("").matcher(url);
            String[] parts = url.toString().split("/");
            String fileName = parts[parts.length - 1];
            if (matcher.find()) {
                return fileName.split("\\?")[0].split("\\.")[1];
            }
            return fileName.split("\\.")[1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Replaces the previous share popup: an existing instance has m() called before a new
     * ShareMenuPopup for info is built on the current activity and kept in sharePopupView. A null
     * info shows a toast, but the popup is still built.
     */
    public static void showSharePopup(ShareInfo info) {
        if (info == null) {
            showLongToast("shareInof 为空");
        }
        if (sharePopupView != null) {
            sharePopupView.m();
        }
        sharePopupView = new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).u(Boolean.FALSE).q(true).t(true)
                .j(new ShareMenuPopup(ActivityStack.getInstance().currentActivity(), info)).G();
    }

    /**
     * Blocking download of an ad file into downVideoAdDir, named by the MD5 of the URL plus its
     * extension, so a URL ending in "ad.mp4" gives "<md5>.mp4". An existing file is returned
     * without downloading again. Auto-rename is off, so the file lands exactly at savePath. A
     * failure shows a toast and returns null.
     */
    public static String downloadAdFile(String url) {
        String savePath = new StringBuilder().append(downVideoAdDir).append(Md5Util.md5(url))
                .append(StringUtils.isNotEmpty(getFileExtension(url)) ? "." + getFileExtension(url) : "").toString();
        if (new File(savePath).exists()) {
            return savePath;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoRename(false);
        try {
            org.xutils.x.http().getSync(params, File.class);
            return savePath;
        } catch (Throwable e) {
            showToastMessage("检查一下是否放在后台获取图片");
            return null;
        }
    }

    /**
     * Only "BeginActivity" triggers appCallback.onBeginActivity; other names are ignored.
     */
    public static void notifyActivityStarted(String activityName) {
        if ("BeginActivity".equals(activityName)) {
            BaseApplication.instance.appCallback.onBeginActivity();
        }
    }

    /**
     * Opens CustomImageViewerPopup over photoList starting at position. The list must not be
     * empty, because the first Photo's isJustPreview sets the preview mode. A given ImageView is
     * passed along with the position. With a RecyclerView, paging picks the child at the new index
     * as source view and reports it through notifyPositionChanged. The delete and position
     * listeners do nothing.
     */
    public static void showPhotoViewer(List photoList, int position, ImageView imageView, RecyclerView recyclerView) {
        CustomImageViewerPopup viewerPopup = new CustomImageViewerPopup(ActivityStack.getInstance().currentActivity());
        viewerPopup.b0(photoList);
        if (imageView != null) {
            viewerPopup.S(imageView, position);
        }
        viewerPopup.setJustPreview(((Photo) photoList.get(0)).isJustPreview());
        viewerPopup.U(new PhotoImageLoader());
        viewerPopup.N(false);
        viewerPopup.O(false);
        viewerPopup.setOnUpdateBackViewListener(new CustomImageViewerPopup.OnPhotoDeleteListener() {
            @Override
            public void delPhoto(Photo photo, int index) {
            }

            public void updatePosition(@NonNull ImageViewerPopupView popupView, int index) {
            }
        });
        viewerPopup.T(new db.f_2() {
            @Override
            public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int index) {
                if (photoList.size() == 0) {
                    popupView.X(null);
                } else {
                    if (recyclerView != null && recyclerView.getChildCount() > 0) {
                        popupView.X((ImageView) recyclerView.getChildAt(index));
                        viewerPopup.notifyPositionChanged(popupView, index);
                    }
                }
            }
        });
        new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).j(viewerPopup).G();
    }

    /**
     * Size from FileInputStream.available() on a freshly opened file; a missing file logs an error
     * and returns 0.
     */
    public static long getFileSize(File file) {
        long size = 0L;
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                return inputStream.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("获取文件大小", "");
        }
        return size;
    }

    public static void noop() {
    }

    /**
     * Sets up the session and classifies the launch. sessionId is the MD5 of the current time plus
     * install id, and the traffic and time baselines are reset. launchType is 1 when no appConfig
     * is cached (a new list starts with the current version). It is 2 when the last recorded
     * versionCode differs (the current one is appended), and 3 otherwise. For stored codes [120,
     * 121] and current 122 the type is 2 and the list becomes [120, 121, 122]. isFirstOpenToday is
     * only ever set to true here.
     */
    public static void initLaunchState(BaseApplication application, Context context) {
        BaseApplication.testMessage = "我改变了测试哦，我是测试的爸爸";
        BaseApplication.sessionId = Md5Util.md5(System.currentTimeMillis() + DeviceIdUtil.getInstallId(context));
        BaseApplication.startTraffic = getSessionStartTime();
        BaseApplication.startTime = currentTimeSeconds();
        AppConfig appConfig = (AppConfig) CacheUtils.getObject(context, "appConfig", AppConfig.class);
        application.appConfig = appConfig;
        if (appConfig == null) {
            sb.f_2.b("");
            BaseApplication.launchType = 1;
            application.appConfig = new AppConfig();
            application.appConfig.getVersionCodeList().add(Integer.valueOf(Integer.parseInt(getVersionCode(context))));
            CacheUtils.putObject(context, "appConfig", application.appConfig);
        } else if (((Integer) appConfig.getVersionCodeList().get(application.appConfig.getVersionCodeList().size() - 1)).intValue()
                != Integer.parseInt(getVersionCode(context))) {
            sb.f_2.b("");
            BaseApplication.launchType = 2;
            application.appConfig.getVersionCodeList().add(Integer.valueOf(Integer.parseInt(getVersionCode(context))));
            CacheUtils.putObject(context, "appConfig", application.appConfig);
        } else {
            BaseApplication.launchType = 3;
            sb.f_2.b("");
        }
        // Saving today's number here makes later launches on the same day skip this branch.
        if (application.appConfig.getDayTime() == 0 || application.appConfig.getDayTime() < getDateNumber()) {
            application.appConfig.setDayTime(getDateNumber());
            CacheUtils.putObject(context, "appConfig", application.appConfig);
            BaseApplication.isFirstOpenToday = true;
        }
    }

    /**
     * Shows four choices with icons in a popup and dispatches clicks by item name. The choices
     * open a chat intent, open an external app, or copy one of two fixed texts to the clipboard
     * and show a toast. The title color comes from getColorValue.
     */
    public static void showFeedbackOptions() {
        List<SuperBean> list = new ArrayList<>();
        SuperBean qqBean = new SuperBean();
        qqBean.setName("");
        qqBean.setCoverImgId(R.drawable.btn_icon_qq_normal_green);
        list.add(qqBean);
        SuperBean groupBean = new SuperBean();
        groupBean.setName("");
        groupBean.setCoverImgId(R.drawable.qq_qun);
        list.add(groupBean);
        SuperBean copyQqBean = new SuperBean();
        copyQqBean.setName("");
        copyQqBean.setCoverImgId(R.drawable.read_copy);
        list.add(copyQqBean);
        SuperBean copyWechatBean = new SuperBean();
        copyWechatBean.setName("");
        copyWechatBean.setCoverImgId(R.drawable.read_copy);
        list.add(copyWechatBean);
        ZhihuCommentPopup popup = new ZhihuCommentPopup(ActivityStack.getInstance().currentActivity());
        popup.setCommonListener(new ZhihuCommentPopup.CommonListener() {
            @Override
            public void clickItem(SuperBean bean, int position) {
                String name = bean.getName();
                if (name.equals("")) {
                    TrStatic.openQqChat();
                }
                if (name.equals("")) {
                    TrStatic.openExternalApp();
                }
                if (name.equals("")) {
                    TrStatic.copyToClipboard("");
                    TrStatic.showLongToast("复制成功，去加客服好友吧");
                }
                if (name.equals("")) {
                    TrStatic.copyToClipboard("");
                    TrStatic.showLongToast("复制成功，去加客服微信吧");
                }
            }
        });
        popup.setSuperBeanList(list);
        popup.setTitle("请选择反馈方式");
        popup.setTitleColor(getColorValue(R.color.main));
        new ab.a_2.a_3(ActivityStack.getInstance().currentActivity()).j(popup).G();
    }

    /**
     * Sends a custom analytics event with a single "value" attribute via
     * MobclickAgent.onEventObject.
     */
    public static void onUmengEvent(String eventId, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("value", value);
        MobclickAgent.onEventObject(BaseApplication.instance, eventId, map);
    }

    /**
     * Finds the toolbar and installs it as the action bar; throws IllegalStateException when the
     * layout has none. Up navigation, title and the back handler are set only when showHomeAsUp is
     * true and the action bar exists; a null title hides the title text.
     */
    public static Toolbar initToolbar(AppCompatActivity activity, int toolbarId, boolean showHomeAsUp, CharSequence title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        if (toolbar == null) {
            throw new IllegalStateException("The subclass of ToolbarActivity must contain a toolbar.");
        }
        activity.setSupportActionBar(toolbar);
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null && showHomeAsUp) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            if (title != null) {
                supportActionBar.setTitle(title);
            } else {
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        return toolbar;
    }

    /**
     * Asks the input method manager to show the keyboard for view; nothing happens when that
     * service is unavailable.
     */
    public static void showSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * Sends the online-session report to "/appTongji". l_online is the current traffic count minus
     * startTraffic, and onlineTime is the seconds since startTime; initLaunchState or
     * uploadTongjiStats set both baselines. With startTime 1000 and now 1600, onlineTime is 600.
     * The cached "tongjiBean" is cleared afterwards, so uploadSavedStats finds nothing to resend.
     */
    public static void uploadOnlineStats() {
        try {
            RequestParams params = buildRequestParams(TrStatic.serverUrl + "/appTongji");
            params.addQueryStringParameter("", "" + BaseApplication.launchType);
            params.addQueryStringParameter("deviceToken", BaseApplication.deviceToken);
            params.addQueryStringParameter("", "" + getSessionStartTime());
            params.addQueryStringParameter("", BaseApplication.sessionId);
            params.addQueryStringParameter("l_online", "" + (getSessionStartTime() - BaseApplication.startTraffic));
            params.addQueryStringParameter("onlineTime", "" + (currentTimeSeconds().intValue() - BaseApplication.startTime));
            params.addQueryStringParameter("", "3");
            requestGetWithCache(params, null);
            CacheUtils.putObject(application, "tongjiBean", null);
        } catch (Exception e) {
            sb.f_2.b("" + e);
        }
    }

    /**
     * Object key made of dir, name and a random UUID, e.g. "img/avatar/<uuid>", so repeated
     * uploads with one name get distinct keys.
     */
    public static String buildUploadKey(String dir, String name) {
        return dir + "/" + name + "/" + UUID.randomUUID();
    }

    /**
     * Bottom list of report reasons. The chosen label is sent as typeName to "/insertReport" with
     * the target ids, and the response shows one of two toasts depending on the label.
     */
    public static void showReportDialog(Context context, String mId, Integer fun, Integer discussType, String toUuid) {
        String[] selectItems = new String[]{"",
                "", "", "",
                "", "", "",
                ""};
        new BottomSelectDialog(context, selectItems, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int selection) {
                RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/insertReport");
                params.addQueryStringParameter("typeName", selectItems[selection]);
                params.addQueryStringParameter("", "" + mId);
                params.addQueryStringParameter("", "" + String.valueOf(fun));
                params.addQueryStringParameter("discussType", "" + String.valueOf(discussType));
                params.addQueryStringParameter("toUuid", "" + toUuid);
                TrStatic.requestGetWithCache(params, new XCallBack() {
                    @Override
                    public void onSuccess(String result, int state) {
                        if (selectItems[selection].equals("")) {
                            TrStatic.showLongToast("屏蔽该用户成功，刷下后不在显示该用户发布的内容");
                        } else {
                            TrStatic.showLongToast("");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).show();
    }

    /**
     * Resends a TongjiBean saved in the cache and then clears it; when none is cached it only
     * logs. Clearing happens right after the request is queued, not on success.
     */
    public static void uploadSavedStats() {
        TongjiBean tongjiBean = (TongjiBean) CacheUtils.getObject(application, "tongjiBean", TongjiBean.class);
        if (tongjiBean == null) {
            sb.f_2.b("上次保存成功");
        } else {
            try {
                RequestParams params = buildRequestParams(TrStatic.serverUrl + "/appTongji");
                params.addQueryStringParameter("", "" + tongjiBean.getI());
                params.addQueryStringParameter("deviceToken", tongjiBean.getDeviceToken());
                params.addQueryStringParameter("", tongjiBean.getL());
                params.addQueryStringParameter("", tongjiBean.getO());
                params.addQueryStringParameter("l_online", "" + tongjiBean.getL_online());
                params.addQueryStringParameter("onlineTime", "" + tongjiBean.getOnlineTime());
                params.addQueryStringParameter("", "3");
                requestGetWithCache(params, null);
                CacheUtils.putObject(application, "tongjiBean", null);
            } catch (Exception e) {
                sb.f_2.b("" + e);
            }
        }
    }

    /**
     * Recursive sum of file lengths under folder. A folder that cannot be listed gives null, and
     * the array access then throws; the catch returns the size counted so far, which is 0 at the
     * top level.
     */
    public static long getFolderSize(File folder) {
        long size = 0L;
        try {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * POSTs a one-field JSON body with the two query values through requestPostWithCache; the
     * callback is empty. uploadParseResultBackup below does the same.
     */
    public static void uploadParseResult(String first, String second, String youkuResult) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "");
        params.addQueryStringParameter("", first);
        params.addQueryStringParameter("", second);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        try {
            body.put("youkuresult", youkuResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBodyContent(body.toString());
        requestPostWithCache(params, new XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result, int state) {
            }
        });
    }

    public static void uploadParseResultBackup(String first, String second, String youkuResult) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "");
        params.addQueryStringParameter("", first);
        params.addQueryStringParameter("", second);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        try {
            body.put("youkuresult", youkuResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBodyContent(body.toString());
        requestPostWithCache(params, new XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result, int state) {
            }
        });
    }

    /**
     * Converts between types through JSON: fastjson serialises source and Gson reads it as
     * targetType, so field names must agree under both libraries; unknown fields are skipped.
     */
    public static Object convertObject(Object source, Class targetType) {
        return new Gson().fromJson(JSON.toJSONString(source), targetType);
    }

    /**
     * Returns the app's cumulative traffic byte count from TrafficUtil for its uid, or 0 when the
     * uid is -1; the session code stores this as startTraffic.
     */
    public static Long getSessionStartTime() {
        Long traffic = 0L;
        int uid = TrafficUtil.getUid(application);
        return uid != -1 ? Long.valueOf(TrafficUtil.getUidBytes(uid)) : traffic;
    }

    /**
     * Wraps a plain message in a Dialog bean and shows it through showServerDialog; other fields
     * keep the bean's defaults.
     */
    public static void showMessageDialog(String message) {
        Dialog dialog = new Dialog();
        dialog.setMessage(message);
        showServerDialog(dialog);
    }

    /**
     * Reports a problem to the server through uploadErrorCode and to UMCrash as a custom log. A
     * null throwable is replaced by one whose message is the title, so both receive an exception
     * text.
     */
    public static void reportError(String title, String detail, Throwable e) {
        if (baseUrl.indexOf("") > -1) {
            showToastMessage("" + detail);
        }
        if (e == null) {
            e = new Throwable(title);
        }
        uploadErrorCode(title, detail, e.toString());
        UMCrash.generateCustomLog(e, "");
    }

    public static LoadingPopupView createLoadingPopup(Activity activity) {
        return new ab.a_2.a_3(activity).p(Boolean.FALSE).k();
    }

    /**
     * Takes the first non-empty path from LocalMedia: A() when U() is true, then Q(), then P(),
     * and finally N() even when that is empty.
     */
    public static String getMediaPath(LocalMedia media) {
        String path;
        if (media.U()) {
            path = media.A();
        } else {
            path = "";
        }
        if (StringUtils.isEmpty(path)) {
            path = media.Q();
        }
        if (StringUtils.isEmpty(path)) {
            path = media.P();
        }
        return StringUtils.isEmpty(path) ? media.N() : path;
    }

    /**
     * Update check using headers from buildHeaders and the URL string from buildRequestParams. A
     * parse failure shows a toast and returns null. isShowDialog false returns null, and so does
     * canUpdate false, with a toast when showNoUpdateToasty is set. Otherwise isForce and a
     * non-zero version adjust downloadBuilder, and a result is built from appUrl, content and
     * title; a null appUrl returns null.
     */
    public static void checkUpdate(Boolean isAuto, boolean showNoUpdateToasty) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/appUpdate");
        params.addQueryStringParameter("channel", getChannel());
        if (isAuto) {
            params.addQueryStringParameter("auto", "1");
        } else {
            params.addQueryStringParameter("auto", "0");
        }
        x0.e_2 headers = buildHeaders();
        headers.put("Accept-Encoding", "identity");
        String url = params.toString();
        z0.a_2.b().c().g(headers).h(url).f(new b1.h_2() {
            @Override
            public void onRequestVersionFailure(String message) {
                sb.f_2.b(message);
            }

            @Override
            @Nullable
            public a1.e_2 onRequestVersionSuccess(a1.b_2 downloadBuilder, String result) {
                UpdateBean updateBean;
                try {
                    updateBean = (UpdateBean) JsonParser.parse(result, UpdateBean.class).getData();
                } catch (Exception e) {
                    TrStatic.showToastMessage("");
                    return null;
                }
                if (!updateBean.isShowDialog()) {
                    return null;
                }
                if (!updateBean.isCanUpdate()) {
                    if (showNoUpdateToasty) {
                        TrStatic.showLongToast("已经是最新版本，有好的意见可以联系我们哦");
                    }
                    return null;
                }
                if (updateBean.isForce()) {
                    downloadBuilder.E(() -> {
                    });
                }
                if (updateBean.getVersion() != 0) {
                    downloadBuilder.F(updateBean.getVersion());
                }
                if (updateBean.getAppUrl() != null) {
                    return a1.e_2.a().f(updateBean.getAppUrl()).e(updateBean.getContent()).g(updateBean.getTitle());
                }
                return null;
            }
        }).c(BaseApplication.instance);
    }

    /**
     * On Android O and later uses startForegroundService, which requires the service to call
     * startForeground soon after it starts; older versions use startService.
     */
    public static void startForegroundServiceCompat(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.instance.startForegroundService(intent);
        } else {
            BaseApplication.instance.startService(intent);
        }
    }

    /**
     * Sends the bean's collect fields to "/Ncollect". On the live response the server message is
     * shown and event 10022 is posted with the same bean.
     */
    public static void submitCollect(CollectBean collectBean) {
        RequestParams params = buildRequestParams(TrStatic.serverUrl + "/Ncollect");
        params.addQueryStringParameter("", "" + collectBean.getCollectType());
        params.addQueryStringParameter("", collectBean.getCollectId());
        params.addQueryStringParameter("vIndex", "" + collectBean.getvIndex());
        params.addQueryStringParameter("parentMId", "" + collectBean.getParentMId());
        params.addQueryStringParameter("coverImg", collectBean.getCoverImg());
        params.addQueryStringParameter("summary", collectBean.getSummary());
        params.addQueryStringParameter("status", "" + collectBean.getStatus());
        params.addQueryStringParameter("detailType", "" + collectBean.getDetailType());
        params.addQueryStringParameter("title", "" + collectBean.getTitle());
        requestGetWithCache(params, new XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (state == 2) {
                    TrStatic.showToastMessage(JsonParser.parse(result, RemenBean.class).getMsg());
                    TrStatic.postEventWithData(10022, collectBean);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * getCachedList with XimaMp3; empty when nothing is saved.
     */
    public static List getMp3List() {
        return getCachedList(CacheKeys.MP3_LIST, XimaMp3.class);
    }

    /**
     * Parses the saved position. When none is saved, parseInt(null) throws, the error is reported
     * and 0 is returned.
     */
    public static int getMp3Position() {
        try {
            return Integer.parseInt(getCachedString(CacheKeys.MP3_POSITION));
        } catch (Exception e) {
            reportError("获得播放位置报错" + CacheKeys.MP3_POSITION, "instalId" + DeviceIdUtil.getInstallId(application), e);
            return 0;
        }
    }

    /**
     * Scales bytes in 1024 steps and appends a unit literal. Below 1024 the byte count is used,
     * and below one megabyte the kilobytes. Below one gigabyte the megabytes get a fraction from
     * mb * 100, e.g. 5 MB gives "5.0". Above that the gigabytes come from mb * 100 / 1024, e.g.
     * 1536 MB gives 153600 / 1024 = 150 and "1.50". Integer division truncates at each step.
     */
    public static String formatFileSize(long size) {
        if (size < 1024L) {
            return String.valueOf(size) + "";
        }
        long kb = size / 1024L;
        if (kb < 1024L) {
            return String.valueOf(kb) + "";
        }
        long mb = kb / 1024L;
        if (mb < 1024L) {
            long scaled = mb * 100L;
            return String.valueOf(scaled / 100L) + "." + String.valueOf(scaled % 100L) + "";
        }
        long scaled = mb * 100L / 1024L;
        return String.valueOf(scaled / 100L) + "." + String.valueOf(scaled % 100L) + "";
    }

    /**
     * Same toString parsing as countWebActivities; a Context whose toString has no "@" makes
     * substring throw.
     */
    public static String getSimpleClassName(Context context) {
        String name = context.toString();
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }

    /**
     * Like showToast, but posts Toasty.b with the application context; failures are swallowed.
     */
    public static void showLongToast(String msg) {
        try {
            if (org.xutils.x.task() != null) {
                org.xutils.x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.b(TrStatic.application, msg, 1, true).show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Listener for a long-running job, with a progress value reported alongside the total
     * duration.
     */
    public interface IFFmpegListener {
        void onCancel();

        void onError(String message);

        void onFinish();

        void onProgress(int progress, long duration);
    }

    /**
     * Extra click hook for setReadable, run after its own click handling.
     */
    public interface OnReadClick {
        void onClick(View view);
    }

}
