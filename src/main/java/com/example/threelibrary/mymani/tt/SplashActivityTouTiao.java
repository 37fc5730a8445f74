/*
 * Full-screen portrait splash that requests one ad from the TTAdSdk and then either opens the home
 * screen or just finishes, depending on the launch extras. onCreate waits for TTAdManagerHolder to
 * return a manager, retrying once. doAd then queues a timeout message, loads the ad and binds the
 * custom skip view. Ad failures, the timeout, skip taps and the end of a six-second countdown all
 * call next(). next() shares the canJump flag with onPause and onResume, so leaving waits until
 * the screen is in front.
 */
package com.example.threelibrary.mymani.tt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.DisplayUtils;
import com.example.threelibrary.util.ScreenUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.x;

public class SplashActivityTouTiao extends Activity implements WeakHandler.IHandler {

    private static final String TAG = "SplashActivity";
    /**
     * Serves as both the SDK load timeout and the delay of the MSG_GO_MAIN fallback, so the two
     * limits stay equal.
     */
    private static final int AD_TIME_OUT = 6000;
    private static final String SKIP_TEXT = "跳过 %d";
    public String from = null;
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    private TextView skipView;
    /**
     * Set by every final load or render callback; handleMsg reads it so that the timeout does
     * nothing once a callback has arrived.
     */
    private boolean mHasLoaded;
    private MyCountDownTimer countDownTimer;
    private final WeakHandler mHandler = new WeakHandler(this);


    private static final int MSG_GO_MAIN = 1;
    /**
     * Gate for next(): while it is false, a call only sets it; while it is true, a call navigates.
     * onPause clears it.
     */
    public boolean canJump = false;
    public TTAdManager ttAdManager;


    //加载开屏广告
    private void loadSplashAd() {
        // The express size is in dp: the screen width, and the total height minus 70 dp. The image
        // size subtracts the same 70 dp converted to pixels.
        float width = ScreenUtil.getScreenWidthDp(this);
        float height = ScreenUtil.pxToDp(this,ScreenUtil.getTotalHeight(this))-70;
        //开屏广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BaseApplication.instance.toutiaoAdConfig.getToutiaoSplash())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(DisplayUtils.getScreenWidth(this),DisplayUtils.getScreenHeight(this)- DisplayUtils.dip2px(this,70))
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown here; the view is added only when rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                mHasLoaded = true;
                String message = error.getMsg();
                TrStatic.showDebugMessage(error.toString());

                if (error.getCode() == 23) {
                    TrStatic.showDebugMessage("超时引起的问题");
                }
                TrStatic.showDebugMessage("广告物料或素材加载失败或超时回调");
                //跳转主界面，避免白屏现象
                next();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                mHasLoaded = true;
                if (error.getCode() == 23) {
                    TrStatic.showDebugMessage("超时引起的问题");
                }
                TrStatic.showDebugMessage(error.toString());
                TrStatic.showDebugMessage("广告渲染失败或超时回调");
                //跳转主界面，避免白屏现象
                next();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // The countdown starts before the null check, so even with a null ad onFinish
                // calls next() after six seconds.
                countDownTimer = new MyCountDownTimer(6000, 1000);
                countDownTimer.start();

                skipView.setVisibility(View.VISIBLE);
                mHasLoaded = true;
                // Drops the queued MSG_GO_MAIN so the timeout cannot cut the rendered ad short.
                mHandler.removeCallbacksAndMessages(null);

                //获取SplashView
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
                // 监听开屏广告互动情况（展示、点击、关闭）
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d(TAG, "onAdClicked");
                    }

                    // Closing only logs; leaving the screen still depends on the countdown or the
                    // skip view.
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        Log.d(TAG, "onSplashAdClose");
                    }
                });

                //隐藏默认的跳过按钮
                ad.hideSkipButton();
            }
        }, AD_TIME_OUT);
    }


    /**
     * Navigates only when canJump is already true; otherwise it just sets the flag. Example: the
     * first onResume sets canJump, so a later skip tap navigates. A call made while paused only
     * sets the flag, and onResume then posts a second call that navigates.
     */
    private void next() {
        if (canJump) {
            startNextActivity();
        } else {
            canJump = true;
        }
    }


    private void showToast(String msg) {
        TrStatic.showToastMessage(msg);
    }

    /**
     * Needs a started SDK. The fallback message is queued before the request, so the six seconds
     * count from the start of loading.
     */
    public void doAd(){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        loadSplashAd();

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                if (!mHasLoaded) {
                    //广告超时未加载，直接跳转
                    next();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_splash_toutiao);
        skipView = (TextView) findViewById(R.id.skip_view);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        ttAdManager = TTAdManagerHolder.get();
        // The delayed runnable checks once more after 1000 ms. If the manager is still null, it
        // calls startNextActivity directly and bypasses the canJump gate.
        if(ttAdManager==null){
            // SDK 尚未初始化完成时，1 秒后重试一次
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ttAdManager = TTAdManagerHolder.get();
                    if(ttAdManager==null){
                        TrStatic.showDebugMessage("穿山甲1秒后初始化失败");
                        startNextActivity();

                    }else{
                        doAd();
                    }
                }
            },1000);
            return;
        }


        doAd();


    }


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one second less than what remains, rounded: 5999 ms gives round(4.999) = 5,
            // and about 1000 ms gives 0.
            skipView.setText(String.format(SKIP_TEXT, Math.round((millisUntilFinished - 1000) / 1000.f)));
        }

        @Override
        public void onFinish() {
            next();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from calling next() after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
    }

    /**
     * Back and Home return true and are consumed; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页面禁止用户返回
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If next() was called while paused, canJump is already true, so a new call is posted 200
        // ms later. The assignment below keeps the flag true so that the posted call navigates.
        if (canJump) {
            x.task().postDelayed(new Runnable() {
                @Override public void run() {
                    next();
                }
            },200);
        }
        canJump = true;
    }



    /**
     * 跳转到主页面
     */
    public void startNextActivity() {
        Intent intent = new Intent();
        // Launch extras are copied onto the outgoing intent and from is read from them; without
        // extras, from keeps its earlier value, which is null at first.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            intent.putExtras(bundle);
            from = bundle.getString("from");
        }
        // When from equals "five", the splash only finishes; any other value starts the home
        // action with the copied extras.
        if("five".equals(from)){
            finish();
            return;
        }else{
            startActivity(ActivityLauncher.withAction(intent,ActivityLauncher.homeAction));
            finish();
        }

    }
}
