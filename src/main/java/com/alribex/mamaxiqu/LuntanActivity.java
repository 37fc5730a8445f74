/*
 * Holds two View-taking handlers. login opens the UMS SDK login screen, and its success and error
 * callbacks are empty. ziliao sets the default theme and then opens the profile page.
 */
package com.alribex.mamaxiqu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mob.ums.gui.UMSGUI;
import com.mob.ums.gui.themes.defaultt.DefaultTheme;
import com.mob.wrappers.UMSSDKWrapper;

public class LuntanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luntan);
    }

    public void login(View v){
        // 显示登录界面
        UMSSDKWrapper.showLogin(new UMSSDKWrapper.CallbackWrapper() {
            @Override
            public void onSuccess(UMSSDKWrapper.User user) {
                // TODO 登录成功后的处理
            }
            @Override
            public void onError(Throwable t) {
                // TODO 登录失败后的处理
            }
        });
    }

    public void ziliao(View v){
        // The theme is set before the page is shown so that the profile page uses it.
        UMSGUI.setTheme(DefaultTheme.class);
        UMSGUI.showProfilePage();
    }
}
