package com.alribex.mamaxiqu.util;

import android.content.Context;
import android.widget.ImageView;

import com.alribex.mamaxiqu.R;
import com.example.threelibrary.util.TrStatic;

import org.xutils.image.ImageOptions;

import app.media.AppConfig2;

/** The older version's helpers. */
public class Static {
    /** The API server (the same setting as AppConfig2.apiUrl). */
    public static String API_URL = AppConfig2.apiUrl;
    public static String API = AppConfig2.apiUrl;
    /** The Baidu cloud player's access key (none is recovered; the stand-in player needs none). */
    public static String BaiDuVideoAK = "";

    /** Image options for x.image().bind(): the background colour while loading and on failure. */
    public static ImageOptions options = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.backgroud_color)
            .setFailureDrawableId(R.drawable.backgroud_color)
            .setUseMemCache(true)
            .build();

    public static String getVersionName(Context context) {
        return TrStatic.getVersionName(context);
    }

    public static String getVersionCode(Context context) {
        return TrStatic.getVersionCode(context);
    }

    /** The text of a server answer: decrypted when it is encrypted, otherwise the text itself. */
    public static String formatResult(String result) {
        String text = TrStatic.decryptAes(result);
        return text != null ? text : result;
    }

    /** Whether a user is logged in; with showLogin the login screen opens when not. */
    public static boolean iflogin(boolean showLogin) {
        return TrStatic.checkLoggedIn(showLogin);
    }

    public static void setNormalImg(ImageView imageView, String url) {
        TrStatic.loadImage(imageView, url);
    }

    /** Unix time in seconds. */
    public static Integer getNowTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
