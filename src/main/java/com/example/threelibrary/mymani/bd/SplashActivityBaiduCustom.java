/*
 * Shows a splash screen that loads one Baidu native feed ad, lays it out full screen and then
 * forwards to the home screen. onCreate calls loadFeedAd. On success, the listener starts a
 * six-second skip countdown and calls initAdView. On failure or an empty result, it calls next()
 * directly. The skip button, the timer's end and onResume all go through next(), which shares the
 * canJumpImmediately flag with the lifecycle and ad callbacks. A jump therefore happens only when
 * the activity is in the foreground and no ad click is pending. startNextActivity copies the
 * incoming extras and finishes this activity.
 */
package com.example.threelibrary.mymani.bd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.ActivityLauncher;

import viewholder.AdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SplashActivityBaiduCustom extends Activity {

    private static final String TAG = "SplashActivityBaiduCustom";
    /**
     * Two-step gate for leaving the splash. next() only arms it on the first call, and the jump
     * needs a second call or a resume. onPause and onAdClick disarm it. onResume and
     * adDownloadWindowClose arm it.
     */
    private boolean canJumpImmediately = false;
    private TextView skipView;
    private boolean mExitAfterLp;
    private TextView mSplashHolder;
    private BaiduNativeManager mBaiduNativeManager;
    public String from = null;
    public MyCountDownTimer myCountDownTimer = null;

    /**
     * Receives every ad from onNativeLoad, but initAdView only ever displays the first element.
     */
    List<NativeResponse> nrAdList = new ArrayList<NativeResponse>();
    /**
     * Fixed view id for the web-ad action button, so initAdView can find and remove an earlier
     * copy before adding a new one.
     */
    private static final int ACTION_ID = 111111111;

    /**
     * Format for the skip label; the %d is filled by the countdown's onTick with the seconds left.
     */
    private static final String SKIP_TEXT = "跳过 %d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_custom_baidu);
        skipView = (TextView) findViewById(R.id.skip_view);
        Intent intent = getIntent();
        boolean needAppLogo = true;
        if (intent != null) {
            // Both extras default when missing, so the logo shows and mExitAfterLp stays false
            // without them.
            needAppLogo = intent.getBooleanExtra("need_app_logo", true);
            mExitAfterLp = intent.getBooleanExtra("exit_after_lp", false);
        }
        if (!needAppLogo) {
            findViewById(R.id.appLogo).setVisibility(View.GONE);
        }
        mSplashHolder = (TextView) findViewById(R.id.splash_holder);
        // The request starts before the skip listener is set; its callbacks arrive later, so the
        // order does not affect them.
        loadFeedAd();
        //跳过按钮点击
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    // 第一次调用只做标记，再次调用时才进入下一个页面
    private void next() {
        Log.d("RSplashActivity", "this.hasWindowFocus():" + this.hasWindowFocus());
        // While the activity is in the foreground the flag is already true after the first
        // onResume, so a skip tap or the timer ending jumps at once. If the activity was paused,
        // this call only arms the flag and onResume performs the jump.
        if (canJumpImmediately) {
            startNextActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground, for example after opening the ad's landing page, stops next()
        // from navigating while the user is elsewhere.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means next() was requested while paused, so the deferred jump happens now. The
        // flag is then set to true so that later next() calls jump immediately.
        if (canJumpImmediately) {
            next();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from calling next() on a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void jump() {
        startNextActivity();
    }

    private void loadFeedAd() {
        // The ad slot id comes from the application's shared ad configuration.
        mBaiduNativeManager = new BaiduNativeManager(getApplicationContext(), BaseApplication.instance.baiduAdConfig.getBaiduAppCustomKaipingFromXinxiLiu());
        RequestParameters params = new RequestParameters.Builder().build();
        BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {
            /**
             * feeds广告加载成功回调
             *
             * @param arrayList feeds广告数组
             */
            @Override
            public void onNativeLoad(List<NativeResponse> arrayList) {
                Log.i(TAG, "onNativeLoad:" + (arrayList != null ? arrayList.size() : null));
                if (arrayList != null && arrayList.size() > 0) {
                    skipView.setVisibility(View.VISIBLE);
                    // Six seconds, ticking each second, after which onFinish forces the jump even
                    // if the user never taps skip.
                    myCountDownTimer = new MyCountDownTimer(6000, 1000);
                    myCountDownTimer.start();
                    mSplashHolder.setVisibility(View.GONE);
                    nrAdList.addAll(arrayList);
                    initAdView();
                } else {
                    // An empty or null list counts as no ad, so control moves straight on to the
                    // jump logic.
                    next();
                }


            }

            /**
             * 应用落地页关闭回调
             */
            @Override
            public void onLpClosed() {
                Log.i(TAG, "onLpClosed.");
            }


            /**
             * 拉取原生广告失败时回调
             * @param i 错误码
             * @param s 失败对应的错误信息
             */
            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                Log.w(TAG, "onLoadFail reason:" + s + "errorCode:" + i);
                // Failure and no-fill both fall back to next(), so the splash never waits for a
                // missing ad.
                next();

            }

            /**
             * 广告未拉取成功
             * @param i 错误码
             * @param s 失败对应的错误信息
             */
            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                Log.i(TAG, "onNoAd reason:" + s);
                next();
            }

            /**
             * 视频下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                // do nothing
            }

            /**
             * 视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                // do nothing
            }
        };
        //请求广告
        mBaiduNativeManager.loadFeedAd(params, listener);
    }

    public void startNextActivity() {
        Intent intent = new Intent();
        // Forwarding all original extras lets the next screen see what the launcher passed in. The
        // "from" value is also kept in the public field. If there are no extras, from stays null
        // and the home screen is opened.
        Bundle splashIntent = getIntent().getExtras();
        if (splashIntent != null) {
            intent.putExtras(splashIntent);
            from = splashIntent.getString("from");
        }
        // When opened with from equal to "five", the splash only closes and returns to the caller
        // instead of starting the home action.
        if ("five".equals(from)) {
            finish();
        } else {
            startActivity(ActivityLauncher.withAction(intent, ActivityLauncher.homeAction));
            finish();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Subtracts one second before rounding so the label reaches 0 as the timer ends. For
            // example, 4980 ms left gives 3980/1000 = 3.98, which rounds to "跳过 4". Around 1000 ms
            // left it shows 0.
            skipView.setText(String.format(SKIP_TEXT, Math.round((millisUntilFinished - 1000) / 1000f)));
        }

        @Override
        public void onFinish() {
            // Timer expiry is treated exactly like a skip tap.
            next();
        }
    }

    private void initAdView() {

        // The cast assumes the SDK returns XAdNativeResponse objects, which
        // BDMarketingTextView.setAdData needs further down.
        XAdNativeResponse nrAd = (XAdNativeResponse) nrAdList.get(0);
        View view = findViewById(R.id.native_outer_view);
        AdViewHolder adHolder=new AdViewHolder(view);
        String mainPicUrl = nrAd.getImageUrl();
       adHolder.id(R.id.native_main_image).image(mainPicUrl,false,true);
        ViewGroup.LayoutParams params = findViewById(R.id.native_main_image).getLayoutParams();
        // The main image fills the screen height minus two 84 dp strips, for instance 2400 px
        // minus 2 × 231 px at density 2.75.
        params.height= TrStatic.getScreenHeight()-TrStatic.dp2px(84f)-TrStatic.dp2px(84f);
        findViewById(R.id.native_main_image).setLayoutParams(params);
       adHolder.id(R.id.native_text).text(nrAd.getDesc());//描述
       adHolder.id(R.id.native_marketing_pendant).image(nrAd.getMarketingPendant(),false,true);

        BDMarketingTextView nativeTitle = (BDMarketingTextView) view.findViewById(R.id.native_title);
        nativeTitle.setTextFontSizeSp(16);
        nativeTitle.setTextMaxLines(2);
        nativeTitle.setEllipsize(TextUtils.TruncateAt.END);
        nativeTitle.setAdData(nrAd, nrAd.getTitle());
        // The marketing label is shown only when both its icon URL and its description are
        // present.
        if (!TextUtils.isEmpty(nrAd.getMarketingICONUrl()) && !TextUtils.isEmpty(nrAd.getMarketingDesc())) {
            nativeTitle.setLabelVisibility(View.VISIBLE);
        } else {
            nativeTitle.setLabelVisibility(View.GONE);
        }

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.native_outer_view);
        // view is itself native_outer_view, so this lookup returns the same layout. The removal
        // targets only the web-ad button tagged with ACTION_ID; the download button has no such
        // id.
        layout.removeView(view.findViewById(ACTION_ID)); // if we need to refresh button, we must remove firstly if the button has been added

        // Download ads show the app name and the version, publisher, privacy and permission row.
        // Web ads hide that row and show the brand name with their own action button instead.
        if (isDownloadAd(nrAd)) {//下载类广告
           adHolder.id(R.id.app_name).text(nrAd.getBrandName());
            showDownloadInfo(view, adHolder, nrAd);
            view.findViewById(R.id.native_brand_name).setVisibility(View.GONE);
        } else {//网页类广告
           adHolder.id(R.id.native_brand_name).text(nrAd.getBrandName());
            hideDownloadInfo(view);
            // The web ad's button is placed right-aligned below the download container. Because
            // that container is GONE here, RelativeLayout treats it as having no size.
            BDRefinedActButton refinedActButton = new BDRefinedActButton(this);
            refinedActButton.setId(ACTION_ID);
            // 64 × 24 dp is converted to pixels with the screen density; see dip2px.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dip2px(this, 64), dip2px(this, 24));
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.BELOW, R.id.app_download_container);
            layout.addView(refinedActButton, params2);
            refinedActButton.setAdData(nrAd);
            view.findViewById(R.id.native_brand_name).setVisibility(View.VISIBLE);
        }

       adHolder.id(R.id.native_adlogo).image(nrAd.getAdLogoUrl(),false,true);
        setUnionLogoClick(view, R.id.native_adlogo, nrAd);
       adHolder.id(R.id.native_baidulogo).image(nrAd.getBaiduLogoUrl(),false,true);
        setUnionLogoClick(view, R.id.native_baidulogo, nrAd);

        Log.i(TAG, "AD button [" + getBtnText(nrAd) + "]: " + nrAd.getTitle());

        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickableViews.add(view);//整个广告视图均可点击
        // Registering the whole outer view as clickable lets the SDK report a click from anywhere
        // on the ad. The creative list stays empty.
        nrAd.registerViewForInteraction(view, clickableViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {// 广告点击后调用
                Log.i(TAG, "onAdClick:" + nrAd.getTitle());
                // A click disarms the gate, so a skip or timer end while the landing page opens
                // only re-arms it. The jump then waits for the next resume.
                canJumpImmediately = false;
            }

            @Override
            public void onAdUnionClick() {
                Log.i(TAG, "onADUnionClick");
            }

            @Override
            public void onADExposed() {// 广告展示后回调
                Log.i(TAG, "onADExposed:" + nrAd.getTitle() + ", actionType = " + nrAd.getAdActionType());
            }

            @Override
            public void onADExposureFailed(int reason) {
                Log.i(TAG, "onADExposureFailed: " + reason);
            }

            @Override
            public void onADStatusChanged() {
                Log.i(TAG, "onADStatusChanged:" + getBtnText(nrAd));
            }
        });

        nrAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
                Log.e(TAG, "AdDownloadWindowShow");//下载外层弹框显示后调用
            }

            @Override
            public void adDownloadWindowClose() {
                // Closing the download dialog re-arms the gate, so the next skip or timer end
                // jumps straight away.
                canJumpImmediately = true;
                Log.e(TAG, "adDownloadWindowClose");//下载外层弹框关闭后调用
            }

            @Override
            public void onADFunctionClick() {//软件功能信息点击回调
                Log.i(TAG, "onADFunctionClick");
            }

            @Override
            public void onADPermissionShow() {//权限信息点击回调
                Log.i(TAG, "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(TAG, "onADPermissionClose");//权限详情弹窗关闭时回调
            }

            @Override
            public void onADPrivacyClick() {//隐私政策点击回调
                Log.i(TAG, "onADPrivacyClick");
            }

        });
    }

    private boolean isDownloadAd(NativeResponse nrAd) {
        // An ad counts as a download ad only if its action type is 2 and the app version,
        // publisher, privacy link and permission link are all non-empty. A type-2 ad lacking any
        // of these is shown as a web ad.
        return nrAd.getAdActionType() == 2
                && !TextUtils.isEmpty(nrAd.getAppVersion())
                && !TextUtils.isEmpty(nrAd.getPublisher())
                && !TextUtils.isEmpty(nrAd.getAppPrivacyLink())
                && !TextUtils.isEmpty(nrAd.getAppPermissionLink());
    }

    private void hideDownloadInfo(View convertView) {
        convertView.findViewById(R.id.app_download_container).setVisibility(View.GONE);
    }

    private void showDownloadInfo(View convertView, AdViewHolder adHolder, final NativeResponse nrAd) {
        RelativeLayout downloadInfo = (RelativeLayout) convertView.findViewById(R.id.app_download_container);
        downloadInfo.setVisibility(View.VISIBLE);
       adHolder.id(R.id.native_version).text("版本 " + nrAd.getAppVersion());
       adHolder.id(R.id.native_publisher).text(nrAd.getPublisher());

        convertView.findViewById(R.id.native_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.privacyClick();//隐私政策点击
            }
        });

        convertView.findViewById(R.id.native_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 权限信息点击
                nrAd.permissionClick();
            }
        });

        //添加refinedActButton
        BDRefinedActButton refinedActButton = new BDRefinedActButton(this);
        // Unlike the web-ad button, this one gets no ACTION_ID. It is vertically centred and inset
        // 8 dp from the container's right edge.
        refinedActButton.setAdData(nrAd);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px(this, 64), dip2px(this, 24));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = dip2px(this, 8);
        downloadInfo.addView(refinedActButton, layoutParams);
    }

    private void setUnionLogoClick(View convertView, int id, final NativeResponse nrAd) {
        convertView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.unionLogoClick();
            }
        });
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 64 dp at density
        // 2.75 gives 176.5, which becomes 176. 24 dp at density 3 gives 72.5, which becomes 72.
        return (int) (dpValue * scale + 0.5f);
    }

    private String getBtnText(NativeResponse nrAd) {
        if (nrAd == null) {
            return "";
        }
        String text = nrAd.getActButtonString();
        // 2、3 为下载类广告
        if (nrAd.getAdActionType() != 2 && nrAd.getAdActionType() != 3) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return "查看详情";
        }

        // For download ads the status value doubles as progress. Values 0 to 100 are a percentage,
        // and 101 to 104 select the install, resume, launch and retry labels. Any other value
        // falls back to the SDK's button text, or to "点击下载" when that text is empty.
        int progress = nrAd.getDownloadStatus();

        // A status of 0 still reads as "下载中：0%", so a download that has just started is shown as
        // in progress.
        if (progress >= 0 && progress <= 100) {
            return "下载中：" + progress + "%";
        } else if (progress == 101) {
            return "点击安装";
        } else if (progress == 102) {
            return "继续下载";
        } else if (progress == 103) {
            return "点击启动";
        } else if (progress == 104) {
            return "重新下载";
        } else if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            return "点击下载";
        }
    }
}
