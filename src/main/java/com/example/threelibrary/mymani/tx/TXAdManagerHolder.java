/*
 * Initializes the GDT ad SDK with the app ID from the application's ad config, and starts it. For
 * some user roles, a conversion setting is applied before initialization.
 */
package com.example.threelibrary.mymani.tx;

import android.content.Context;
import android.util.Log;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.util.TrStatic;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class TXAdManagerHolder {


    public static void init(Context context) {

        //配置转化设置
        if (TrStatic.isTypeMatch(TrStatic.userRole, 12) ||
                TrStatic.isTypeMatch(TrStatic.userRole, 15) ||
                TrStatic.isTypeMatch(TrStatic.userRole, 21) ||
                TrStatic.isTypeMatch(TrStatic.userRole, 3) ||
                TrStatic.isTypeMatch(TrStatic.userRole, 1)
        ) {
            // Applies only when isTypeMatch accepts the role for 12, 15, 21, 3 or 1. Other roles
            // skip this and keep the SDK's default setting.
            Map<String, Boolean> aa = new HashMap<>();
            aa.put("hieib", false);

            // Set globally before initWithoutStart, so the setting is in place before the SDK
            // starts.
            GlobalSetting.setConvOptimizeInfo(aa);
        }

        GDTAdSdk.initWithoutStart(context, BaseApplication.instance.tengxunAdConfig.TengxunAdAPPID);
        // Starting is a separate step that follows init with the same app.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {
                //成功
            }

            @Override
            public void onStartFailed(Exception e) {
                // Failure is only logged with the exception text. Nothing retries the start.
                Log.e("gdt onStartFailed:!!!", e.toString());
            }
        });

    }

}
