/*
 * Startup screen that checks for a newer app version and, in parallel, preloads the opera category
 * list. onCreate starts two asynchronous requests. The version check compares the server's
 * versionCode with the installed one. It then shows a forced dialog, shows an optional dialog, or
 * goes straight to HomeActivity. The category request only fills the static
 * MyApplication.dataList. Nothing makes one request wait for the other, so HomeActivity can open
 * before the categories arrive.
 */
package com.alribex.mamaxiqu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alribex.mamaxiqu.bean.VersionHistoryBean;
import com.example.threelibrary.model.SuperBean;
import com.alribex.mamaxiqu.util.Static;
import com.alribex.mamaxiqu.util.UpdateService;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BeginVersionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_version);
        // The two requests are started back to back and not chained, so nextActivity may run while
        // getWebData is still pending.
        getVersion();
        getWebData();
    }

    public void getVersion(){
        RequestParams params = TrStatic.buildRequestParams(Static.API_URL + "/checkVersion");
        // The installed versionName and versionCode are sent with the check request alongside the
        // local comparison done in onSuccess.
        params.addBodyParameter("versionName",Static.getVersionName(this));
        params.addBodyParameter("versionCode",Static.getVersionCode(this));
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken gives Gson the concrete bean type. versionCode arrives as a string
                // and is only converted to a number on the next line.
                VersionHistoryBean bean = new Gson().fromJson(result,new TypeToken<VersionHistoryBean>(){}.getType());
                // Both codes are parsed as ints and compared numerically, e.g. server "12" against
                // installed "11" gives 12 > 11, so an update dialog appears. Equal or lower server
                // codes go straight to HomeActivity.
                if(Integer.parseInt(bean.getVersionCode()) > Integer.parseInt(Static.getVersionCode(BeginVersionActivity.this))){
                    // Only force == 1 selects the dialog with no way forward; any other value gets
                    // the optional dialog.
                    if(bean.getForce() == 1){//强制更新
                        forceUpdateDialog();
                    } else {
                        updateDialog();
                    }
                } else {
                    nextActivity();
                }
            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines the cached copy, so the decision is made from the
                // network response in onSuccess.
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On any request failure, including an exception thrown from onSuccess
                // (isOnCallback true), startup still continues to HomeActivity.
                nextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }
    /**
     * Fetches the category list into the shared static MyApplication.dataList. On error, cancel or
     * a cache hit nothing is assigned, so the field keeps whatever value it had before.
     */
    public void getWebData(){
        RequestParams params = TrStatic.buildRequestParams(Static.API_URL + "/getXiquCategory");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The generic TypeToken is needed because List<SuperBean> loses its element type
                // at runtime.
                MyApplication.dataList = new Gson().fromJson(result,new TypeToken<List<SuperBean>>(){}.getType());

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }

    /**
     * Both buttons end in nextActivity; the positive one first starts UpdateService so the
     * download proceeds in the background.
     */
    private void updateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("软件有更新哦");
        builder.setPositiveButton("后台更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(BeginVersionActivity.this, UpdateService.class);
                startService(intent);
                nextActivity();
            }
        });
        builder.setNegativeButton("暂不更新",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nextActivity();
            }
        });
        builder.show();
    }
    /**
     * There is only a positive button, and it starts UpdateService without calling nextActivity,
     * so this activity stays on screen instead of reaching HomeActivity.
     */
    private void forceUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("软件有更新哦");
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(BeginVersionActivity.this, UpdateService.class);
                startService(intent);
            }
        });
        builder.show();
    }
    /**
     * finish() removes this screen from the back stack, so pressing back in HomeActivity does not
     * return here.
     */
    public void nextActivity(){
        Intent intent = new Intent();
        intent.setClass(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
