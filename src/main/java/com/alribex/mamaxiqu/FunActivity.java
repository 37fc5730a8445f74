/*
 * Base Activity with shared helpers for subclasses: a "user" SharedPreferences handle, a back
 * handler, translucent bars and a JavaScript bridge. initFunActivity must run before getUuid or
 * any use of editor, because both fields stay null until then. The inner APP class exposes its
 * annotated methods to WebView scripts.
 */
package com.alribex.mamaxiqu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.example.threelibrary.util.TrStatic;

/**
 * Fun activity基类
 */
public class FunActivity extends Activity {


    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor editor;

    /**
     * 初始化
     */
    public void initFunActivity(){
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    /**
     * 返回
     * @param view
     */
    public void active_back(View view){
        finish();
    }
    /**
     * 沉浸式状态栏
     */
    public void steepStatusBar() {
        // The translucent status and navigation flags are applied only on KitKat and later; older
        // versions keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    /**
     * 获取uuid
     * @return
     */
    public String getUuid(){
        // Returns "-1" when no uuid has been stored in the "user" preferences.
        return sharedPreferences.getString("uuid","-1");
    }
    /**
     * A non-static inner class, so webGoback can call finish() on the enclosing activity when a
     * page script asks to leave.
     */
    class APP{
        @JavascriptInterface
        public String appName(){
            return "appuser";
        }
        @JavascriptInterface
        public void webGoback(){
            //JS调用此方法退出fun_activity
            finish();
        }
        @JavascriptInterface
        public String getPaiZhaoImg(){
            return "";
        }
        @JavascriptInterface
        public void ceShi(){

        }
        @JavascriptInterface
        public String login(){
            // Calls checkLoggedIn(true) and then returns the same "appuser" string as appName,
            // whatever that check decides.
            TrStatic.checkLoggedIn(true);
            return "appuser";
        }

        @JavascriptInterface
        public String webToast(){
            return "a";
        }
    }
}
