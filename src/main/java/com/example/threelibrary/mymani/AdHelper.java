package com.example.threelibrary.mymani;

import android.app.Activity;
import android.content.Intent;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.util.ActivityLauncher;

/**
 * Shows the splash ad of the ad SDK the config names. No ad SDK runs here (their stand-ins answer
 * "no ad"), so each splash goes on to the home screen: the intent it is handed is pointed there.
 */
public class AdHelper {
    private void noAd(Intent next) {
        ActivityLauncher.withAction(next, ActivityLauncher.homeAction);
    }

    public void showGdtSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showCsjSplash(Activity activity, Intent next) {
        noAd(next);
    }

    public void showBqtSplash(Activity activity, Intent next) {
        noAd(next);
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
