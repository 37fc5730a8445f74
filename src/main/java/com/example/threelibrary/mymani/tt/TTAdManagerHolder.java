/*
 * Starts the TTAdSdk and hands out its TTAdManager only after start has reported success. init
 * builds a TTAdConfig from BaseApplication settings and a TTCustomController, then calls start.
 * The static sInit flag is set by the start callback and is what get checks. Until that callback
 * succeeds, get returns null, and SplashActivityTouTiao handles that by retrying once.
 */
package com.example.threelibrary.mymani.tt;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.util.TrStatic;

import sb.f_2;

public class TTAdManagerHolder {
    /**
     * Becomes true only in the start success callback and false on failure, so it reflects the
     * result of start, not the fact that init was called.
     */
    private static boolean sInit;


    private static TTAdConfig buildConfig(Context context) {

        return new TTAdConfig.Builder()
                .appId(BaseApplication.instance.toutiaoAdConfig.getToutiaoappId())
                .allowShowNotify(true) //展示通知栏
                .appName(TrStatic.getAppLabel())
                .customController(getTTCustomController())
                .allowShowNotify(true)
                .debug(BaseApplication.isDebug)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .build();
    }

    /**
     * 重要信息的鉴权
     */
    private static TTCustomController getTTCustomController() {
        // Only getDevOaid supplies its own value, taken from BaseApplication.devOaid; every other
        // override returns the base class result unchanged.
        return new TTCustomController() {
            @Override
            public String getDevOaid() {
                    return BaseApplication.devOaid;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

        };
    }


    private static void doInit(Context context) {
        Log.d("--->","开始调用穿山甲1");
        // sInit is set asynchronously by the start callback, so this guard skips work only after a
        // start has already succeeded.
        if (!sInit) {
            TTAdSdk.init(context,buildConfig(context));
            // start runs right after init with the config built above, and its callback alone
            // decides sInit.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.d("--->","开始调用穿山甲成功");

                    sInit = true;
                }

                @Override
                public void fail(int code, String msg) {
                    f_2.d("穿山甲启动失败");
                    Log.d("--->","开始调用穿山甲失败");

                    sInit = false;
                }
            });
        }
    }

    public static TTAdManager get() {
        // Returns null instead of throwing when the SDK has not started, so callers must check the
        // result.
        if(sInit){

            return TTAdSdk.getAdManager();
        } else{
            TrStatic.showDebugMessage("穿山甲初始化失败");
            return null;
        }

    }

    //初始化穿山甲广告 SDK
    public static void init(Context context) {
        doInit(context);
    }
}
