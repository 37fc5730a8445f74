package com.example.threelibrary.mymani;

import android.app.Activity;
import android.content.Intent;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.util.ActivityLauncher;

/**
 * Shows the splash ad of the ad SDK the config names: the intent it is handed is pointed at that
 * SDK's splash screen, where the app has one, else at the home screen. The ad SDKs' stand-ins
 * answer "no ad", so each splash screen goes on to the home screen.
 */
public class AdHelper {
    private void noAd(Intent next) {
        ActivityLauncher.withAction(next, ActivityLauncher.homeAction);
    }

    public void showGdtSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showCsjSplash(Activity activity, Intent next) {
        next.setClass(activity, com.example.threelibrary.mymani.tt.SplashActivityTouTiao.class);
    }

    public void showBqtSplash(Activity activity, Intent next) {
        next.setClass(activity, com.example.threelibrary.mymani.bd.SplashActivityBaiduCustom.class);
    }

    public void showOppoSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showVivoSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showHuaweiSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showGdtFakeSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showCsjFakeSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showBqtFakeSplash(Activity activity, Intent next) {
        noAd(next);
    }

    /**
     * The reward video ad screen (the caller starts its class, with ad_code_type): with no ad SDK it
     * answers that the ad did not load.
     */
    public DActivity getRewardActivity() {
        return new RewardVideoActivity();
    }
}
