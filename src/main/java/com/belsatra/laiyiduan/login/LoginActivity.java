/*
 * Signs a user in with a phone number and password. initView binds the input fields and the
 * button, and setListener sends button clicks through widgetClick to submit, so initView has to
 * run before setListener dereferences submit. submit POSTs the password as a JSON body to the
 * configured API_URL plus "/login", with tel and the app name in the query string. A type code of
 * 1 copies the returned profile into the shared editor, calls saveUserInfo and closes the screen;
 * any other code shows the server's message.
 */
package com.belsatra.laiyiduan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belsatra.laiyiduan.R;
import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.model.Result;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;

import java.util.Collections;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    EditText tel;
    View contentView;
    EditText password;
    Button submit;
    /**
     * Holds the most recently parsed login response; each successful reply overwrites it.
     */
    Result myResult;
    @Override
    public void widgetClick(View v) {
        // Only the submit button has a case here; any other id passed in is ignored.
        switch (v.getId()) {
            case R.id.submit :
                submit();
                break;
            default:
                break;
        }
    }
    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int addView() {
        return R.layout.activity_login_main;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login_main;
    }

    @Override
    public void initView(final View view) {
        tel = $(R.id.tel);
        password = $(R.id.password);
        submit = $(R.id.submit);

    }

    @Override
    public void setListener() {
        submit.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Logs the base URL field API_RRL, while submit builds its URL from the API_URL property
        // instead.
        TrStatic.logVerbose(API_RRL);
    }

    public void payDialog() {

    }

    /**
     * Opens registration and finishes this activity, so Back from there does not return to the
     * login form.
     */
    public void register(View v){
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this,RegisterActivity.class);
        startActivity(intent);
        LoginActivity.this.finish();
    }
    /**
     * Same pattern as register: the password-reset screen replaces this one on the back stack.
     */
    public void forget(View v){
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this,FogetpasswordActivity.class);
        startActivity(intent);
        LoginActivity.this.finish();
    }
    public void submit(){
        loading.show();
        // Only the password travels in the JSON body. tel and app go in the query string, so the
        // server has to read both places.
        final JSONObject js_request = new JSONObject(Collections.singletonMap("password", password.getText().toString()));
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") +  "/login");
                params.setAsJsonContent(true);
                params.setBodyContent(js_request.toString());
                params.addQueryStringParameter("tel",tel.getText().toString());
                params.addQueryStringParameter("app",APP_Name);
                // xUtils calls back on the UI thread, which is why the toasts, the editor and
                // finish are used directly in these callbacks.
                x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                                Gson gson = new Gson();
                                myResult = gson.fromJson(result,Result.class);
                                // String.valueOf turns a missing data map or uuid into the text
                                // "null" rather than throwing, so this log line is safe when the
                                // login fails.
                                TrStatic.logVerbose(String.valueOf(myResult.getData() == null ? null : myResult.getData().get("uuid")));
                                if (myResult.getTypeCode()==1){
                                    // All seven keys must be present and non-null in the data map;
                                    // any absent one makes toString throw before commit is
                                    // reached.
                                    editor.putString("uuid",myResult.getData().get("uuid").toString());
                                    editor.putString("sex",myResult.getData().get("sex").toString());
                                    editor.putString("nickname",myResult.getData().get("nickname").toString());
                                    editor.putString("tel",myResult.getData().get("tel").toString());
                                    editor.putString("password",myResult.getData().get("password").toString());
                                    editor.putString("birthday",myResult.getData().get("birthday").toString());
                                    editor.putString("avatar",myResult.getData().get("avatar").toString());
                                    // commit writes synchronously, so the stored profile is on
                                    // disk before saveUserInfo runs and the activity finishes.
                                    editor.commit();
                                    saveUserInfo(myResult.getData());
                                    TrStatic.showToast(thisActivity,"登录成功");
                                    finish();
                                }else {
                                    TrStatic.showToast(thisActivity,myResult.getMsg());
                                }
                    }
                    @Override
                    public boolean onCache(String result) {
                        TrStatic.logDebug("1");
                        return false;
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        TrStatic.showToast(thisActivity,"登录失败");
                        TrStatic.logDebug("3");
                    }
                    @Override
                    public int hashCode() {
                        TrStatic.logDebug("4");
                        return super.hashCode();
                    }
                    @Override
                    public void onCancelled(CancelledException cex) {
                        TrStatic.logDebug("5");
                    }
                    @Override
                    public void onFinished() {
                        // onFinished follows success, error and cancel alike, which makes it the
                        // single place that hides the loading indicator shown at the start of
                        // submit.
                        TrStatic.logDebug("6");
                        loading.dismiss();
                    }
                });
    }
}
