/*
 * Drives the launch screen: after a privacy check it fetches the channel configuration from the
 * server, then either waits one second and shows a splash ad or goes straight to the home screen,
 * depending on flags in that configuration. requestPrivacy starts the chain. fetchConfig replaces
 * the shared BaseApplication.config when it gets a usable response. launchAfterReview reads that
 * shared config to pick the next step, and it also runs when the request fails. The two ad methods
 * map the configured ad type to an ad helper call and tell showSplashAd whether it should still
 * start the prepared intent.
 */
package com.example.threelibrary;

import android.content.Intent;
import android.os.Bundle;

import com.example.threelibrary.model.Config;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.RequestResult;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BeginActivity extends DActivity {
    /**
     * Read from paramBundle in onCreate, and goToMain checks it for "five"; showSplashAd instead
     * uses a local of the same name read from the intent extras.
     */
    public String from=null;
    public boolean configLoaded=false;//判断 getNewConfig_2025_01_09是否加载成功的标志

    /**
     * 根据配置显示开屏广告或进入主页
     */
    public void launchAfterReview(){
        // A reviewed value of 1 only adds a start notification; it does not change which branch
        // below runs.
        if(BaseApplication.config.getReviewed()==1){
            TrStatic.notifyActivityStarted("BeginActivity");
        }
        // With TxShouPingAD equal to 1 the splash ad is shown after a 1000 ms delay; any other
        // value goes to the home screen at once.
        if(BaseApplication.config.getTxShouPingAD()==1){
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            }, 1000);
        }else{
            goToMain();
        }
    }

    /**
     * 检查隐私政策
     */
    public void requestPrivacy(){
        // An empty cached "friendsMessage" value leads to the privacy dialog first; any stored
        // value goes straight to the delayed config request.
        if(IdValidator.isEmpty(BaseApplication.cacheDao.getValue("friendsMessage"))){
            showPrivacy( new TrStatic.OnCommonListener() {
                @Override
                public void callback(RequestResult res) {
                    // Only a result code of 1 continues; any other code leaves the activity on the
                    // launch screen with no request made.
                    if (res.getCode()==1 ) {
                        TrStatic.postEventCode(999991);
                        BaseApplication.privacyAgreed=true;
                        // The 200 ms delay plus the isRunning check keeps a closed activity from
                        // sending the config request.
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(isRunning)
                                    fetchConfig();
                            }
                        },200);
                    }
                }
            });
        }else{
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isRunning)
                        fetchConfig();
                }
            },200);
        }
    }

    /**
     * 加载应用渠道配置
     */
    public void fetchConfig(){
        String url= TrStatic.serverUrl+"/getNewConfig_2025_01_09";
        RequestParams params = TrStatic.buildRequestParams(url);
        // The query always carries the channel, and it adds a_l only when the ad-platform string
        // is non-empty.
        params.addQueryStringParameter("channel", TrStatic.getChannel());
        if(IdValidator.isNotEmpty(TrStatic.getAdPlatforms())){
            params.addQueryStringParameter("a_l", TrStatic.getAdPlatforms());
        }
        // A 5000 ms connect timeout with no retries bounds how long the launch screen waits before
        // onError falls back to the current config.
        params.setConnectTimeout(5000);
        params.setMaxRetryCount(0);
        sb.f_2.b("访问网络开始");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                sb.f_2.b("访问网络取消");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                sb.f_2.b("访问网络结束");
                // A failed request still proceeds with whatever BaseApplication.config already
                // holds, so a network failure does not stop the launch.
                if (isRunning) {
                    launchAfterReview();
                }
            }

            @Override
            public void onFinished() {
                sb.f_2.b("访问网络结束");
            }

            @Override
            public void onSuccess(String result, int fromCache) {
                // A fromCache value of 1 returns here, so that response neither replaces the
                // config nor triggers launchAfterReview.
                if(fromCache==1) return;
                ResultBean mResultBean = JsonParser.parseResult(result, Config.class);
                // The config is replaced only when parsing succeeds and data is non-null;
                // otherwise the previous config stays in place.
                if(mResultBean!=null){
                    if (mResultBean.getData() != null) {
                        BaseApplication.config = (Config) mResultBean.getData();
                    }
                }
                if (fromCache == 1) {
                    configLoaded=true;
                    launchAfterReview();
                }
                else if (fromCache == 2) {
                    // For fromCache 2, launching is guarded by configLoaded; any value other than
                    // 1 and 2 updates the config but does not launch.
                    if(!configLoaded){
                        launchAfterReview();
                    }
                }
            }
        });
    }

    /**
     * 根据广告类型，显示开屏广告
     */
    public boolean showAdOfType(Intent bi){
        // Returns true when an ad helper was asked to show a splash with bi, which tells
        // showSplashAd to start bi and finish; returns false after goToMain has already navigated.
        // Example: type "oppo" with hasOppo false calls goToMain and returns false.
        if("广点通".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasGuangdiantong){
                BaseApplication.instance.adHelper.showGdtSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("今日头条".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasChuanshanjia){
                BaseApplication.instance.adHelper.showCsjSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("百青藤".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasBaiqingteng){
                BaseApplication.instance.adHelper.showBqtSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("oppo".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasOppo){
                BaseApplication.instance.adHelper.showOppoSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("vivo".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasVivo){
                BaseApplication.instance.adHelper.showVivoSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("huawei".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasHuawei){
                BaseApplication.instance.adHelper.showHuaweiSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("无".equals(BaseApplication.config.getAdType())){
            // The type "无" skips ads entirely.
            goToMain();
            return false;
        }else{
            // Any other or null ad type falls back to the Gdt splash when that feature is present.
            if(BaseApplication.features.hasGuangdiantong){
                BaseApplication.instance.adHelper.showGdtSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        return true;
    }

    /**
     * 根据广告类型，显示备用开屏广告
     */
    public boolean showAdOrFallback(Intent bi) {
        // Uses the same dispatch as showAdOfType, but calls the Fake splash helpers where they
        // exist. For 百青藤, oppo and huawei the helper call is followed at once by goToMain, so the
        // result is false and showSplashAd does not start bi.
        if("广点通".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasGuangdiantong){
                BaseApplication.instance.adHelper.showGdtFakeSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("今日头条".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasChuanshanjia){
                BaseApplication.instance.adHelper.showCsjFakeSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("百青藤".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasBaiqingteng){
                BaseApplication.instance.adHelper.showBqtFakeSplash(thisActivity,bi);
                goToMain();
                return false;
            }else{
                goToMain();
                return false;
            }
        }
        else if("oppo".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasOppo){
                BaseApplication.instance.adHelper.showOppoSplash(thisActivity,bi);
                goToMain();
                return false;
            }else{
                goToMain();
                return false;
            }
        }
        else if("vivo".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasVivo){
                BaseApplication.instance.adHelper.showVivoSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        else if("huawei".equals(BaseApplication.config.getAdType())){
            if(BaseApplication.features.hasHuawei){
                BaseApplication.instance.adHelper.showHuaweiSplash(thisActivity,bi);
                goToMain();
                return false;
            }else{
                goToMain();
                return false;
            }
        }
        else if("无".equals(BaseApplication.config.getAdType())){
            goToMain();
            return false;
        }else{
            // This fallback branch uses the regular Gdt splash, not the Fake one.
            if(BaseApplication.features.hasGuangdiantong){
                BaseApplication.instance.adHelper.showGdtSplash(thisActivity,bi);
            }else{
                goToMain();
                return false;
            }
        }
        return true;
    }

    /**
     * 显示开屏广告
     */
    public void showSplashAd(){
        // bi carries a copy of the launch extras, both for the ad helper and for the later
        // startActivity.
        Intent bi=new Intent();
        Bundle b= getIntent().getExtras();
        if(b!=null){
            bi.putExtras(b);
        }
        String from=null;
        if(b!=null) {
            from = b.getString("from");
        }
        boolean willShow=true;
        // A "five" origin is governed by fake_bc_splash and any other origin by fake_splash; a
        // true flag picks showAdOrFallback.
        if("five".equals(from)){
            if(BaseApplication.config.fake_bc_splash){
                willShow=showAdOrFallback(bi);
            }else{
                willShow=showAdOfType(bi);
            }
        }else{
            if(BaseApplication.config.fake_splash){
                willShow=showAdOrFallback(bi);
            }else{
                willShow=showAdOfType(bi);
            }
        }
        // bi is started here only when the chosen method reports that an ad was shown; on false,
        // goToMain has already started the home screen or finished.
        if(willShow){
            startActivity(bi);
            finish();
        }
    }

    /**
     * 跳转到主页
     */
    public void goToMain() {
        // The home intent carries the launch extras forward.
        Intent intent= ActivityLauncher.withAction(new Intent(),ActivityLauncher.homeAction);
        Bundle b= getIntent().getExtras();
        if(b!=null){
            intent.putExtras(b);
        }
        // When the origin is "five", the activity only finishes and does not open the home screen.
        if("five".equals(from)){
            finish();
        }else{
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFunActivity(this);
        setContentView(R.layout.activity_begin);
        // paramBundle is read after initFunActivity(this); from stays null when paramBundle is
        // null.
        if(paramBundle!=null ) {
            from = paramBundle.getString("from");
        }

        if(TrStatic.baseUrl.indexOf("192")>-1){
            requestPrivacy();
        }
        else {
            requestPrivacy();
        }
    }

}
