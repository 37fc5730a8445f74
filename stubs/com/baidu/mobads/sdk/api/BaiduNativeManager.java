// Stand-in for Baidu mobads (BaiduNativeManager): there are no ads here; loadFeedAd answers onNoAd
// on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNativeManager {
    /** Code used by this stand-in for "no ad to fill the slot". */
    private static final int NO_AD = 3040;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD, "no ad", null));
    }
}
