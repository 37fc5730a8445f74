/*
 * Acts as the launch screen: onCreate starts two independent asynchronous requests. One compares
 * the server's version code with the installed one, and the other stores the category list in
 * MyApplication.dataList. The version check decides what happens next. An older install gets
 * either an optional or a forced update dialog. An equal or newer install, or a failed check, goes
 * straight to HomeActivity through nextActivity. The two requests are not ordered, so HomeActivity
 * can start before the category list has been assigned.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BeginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin);
        getVersion();
        getWebData();
    }

    /**
     * Posts the installed version name and code to checkVersion and routes the user from the
     * reply; every call to nextActivity on this screen starts in this callback or in the dialogs
     * it opens.
     */
    public void getVersion(){
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(Static.API_URL + "/checkVersion");
        params.addBodyParameter("versionName", Static.getVersionName(this));
        params.addBodyParameter("versionCode", Static.getVersionCode(this));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not trusted, so the decision rests on
                // the network reply.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                VersionHistoryBean versionHistory = gson.fromJson(result, new TypeToken<VersionHistoryBean>(){}.getType());
                // Both codes are parsed as integers and compared numerically. A server code of 12
                // against an installed 11 shows a dialog, while 11 against 11 continues to the
                // home screen. A force value of 1 picks the dialog that has no postpone option.
                if( Integer.parseInt(versionHistory.getVersionCode()) > Integer.parseInt(Static.getVersionCode(BeginActivity.this))){
                    if(versionHistory.getForce() == 1){
                        forceUpdateDialog();
                    }else {
                        updateDialog();
                    }
                }else{
                    nextActivity();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed check does not block startup; the user proceeds as if no update
                // existed.
                nextActivity();

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the category list and stores it in the application-wide MyApplication.dataList;
     * errors are ignored and leave that field as it was.
     */
    public void getWebData() {
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(Static.API_URL + "/getXiquCategory");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                List<SuperBean> list = gson.fromJson(result, new TypeToken<List<SuperBean>>(){}.getType());
                MyApplication.dataList = list;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Optional update: the positive choice starts UpdateService and then continues to the home
     * screen, while the negative choice only continues.
     */
    private void updateDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("软件有更新哦");
        normalDialog.setPositiveButton("后台更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //开启服务
                        Intent service = new Intent(BeginActivity.this, UpdateService.class);
                        startService(service);
                        nextActivity();
                    }
                });
        normalDialog.setNegativeButton("暂不更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nextActivity();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Forced update: its single button starts UpdateService but does not call nextActivity, so
     * this screen stays in front while the update runs.
     */
    private void forceUpdateDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("软件有更新哦");
        normalDialog.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //开启服务
                        Intent service = new Intent(BeginActivity.this, UpdateService.class);
                        startService(service);
                    }
                });
        // 显示
        normalDialog.show();
    }

    public void nextActivity(){
        //跳转到主界面
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        // finish removes this launch screen from the back stack, so Back from HomeActivity does
        // not return here.
        finish();
    }
}
