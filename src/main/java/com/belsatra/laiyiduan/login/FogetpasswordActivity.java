/*
 * Lets a user reset a password by phone. The code button checks the number, starts a 60-second
 * countdown on itself and asks the SMS SDK to text a code to the +86 number. Submit checks that
 * phone, new password and code are non-empty, then submits the code to the SMS SDK. A completed
 * check calls reRegister, which posts the new password and phone to /reRegister and closes the
 * screen on success. Each SDK callback is registered just before its request and unregistered
 * after one event, and a failed code check reaches the UI through the handler. getSms and checkSms
 * let the app server, rather than the SDK, send and verify the code.
 */
package com.belsatra.laiyiduan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.model.Result;
import com.example.threelibrary.util.PhoneFormatCheckUtils;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.belsatra.laiyiduan.R;

import java.util.Collections;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FogetpasswordActivity extends BaseActivity{
    Button btn_djs;
    EditText tel,password,code;
    TextView login;
    Button submit;
    String AppName="laigehongao";
    /**
     * Current countdown, replaced on each new send. It stays null until a code is first requested,
     * and onDestroy cancels it.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Receives results from the SMS callbacks. what 0 shows the wrong-code toast and what 1 closes
     * the screen; the base handler is still called afterwards.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                finish();
            }
            if(msg.what == 0){
                TrStatic.showToast(FogetpasswordActivity.this,"验证码有误");
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void widgetClick(View v) {
        // Routes clicks by view id from the three views registered in setListener; any other id is
        // ignored.
        if(v.getId() == R.id.btn_djs){
            btn_djs();
        }else  if(v.getId() == R.id.login){
            login();
        }else  if(v.getId() == R.id.submit){
            submit();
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
        return R.layout.activity_login_forgetpassword;
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        btn_djs=(Button) $(R.id.btn_djs);
        tel=(EditText) $(R.id.tel);
        password=(EditText) $(R.id.password);
        code=(EditText) $(R.id.code);
        login=(TextView)$(R.id.login);
        submit=(Button) $(R.id.submit);
    }

    @Override
    public void setListener() {
        btn_djs.setOnClickListener(this);
        login.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    public void login(){
        Intent intent = new Intent();
        intent.setClass(this,LoginActivity.class);
        startActivity(intent);
        // Finishing here means Back from the login screen does not return to this form.
        finish();
    }
    public void btn_djs(){
        // If isPhoneLegal rejects the number, only the toast shows: no SMS is requested and the
        // countdown does not start.
        if (!PhoneFormatCheckUtils.isPhoneLegal(tel.getText().toString())){
            TrStatic.showToast(this,"请输入正确的手机号");
        }else{
            // 60000 ms total with a 1000 ms interval, so the label counts down about once a second
            // until onFinish makes the button clickable again.
            myCountDownTimer = new MyCountDownTimer(60000,1000);
            myCountDownTimer.start();
            // The country code is fixed at 86, and submit uses the same value, so send and verify
            // match.
            sendCode("86",tel.getText().toString()); //发送短信
        }


    }

    public void sendCode(String country,String phone){
        //注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // Only RESULT_COMPLETE counts as sent; any other result shows the failure toast.
                // The event type is not checked.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    new Thread(new Runnable() {
                        public void run() {
                            TrStatic.showToast(thisActivity,"短信发送成功");
                        }
                    }).start();

                } else{
                    new Thread(new Runnable() {
                        public void run() {
                            TrStatic.showToast(FogetpasswordActivity.this,"获得验证码失败");
                        }
                    }).start();

                }
                //用完回调后注销
                SMSSDK.unregisterAllEventHandler();
            }
        });

        SMSSDK.getVerificationCode(country,phone); //发送验证码
    }
    public void submitCode(String country,String phone,String code){

        TrStatic.logVerbose("错误了1");
        //注册一个事件回调，用于处理提交验证码操作的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, final int result, Object data) {
                // A passed check goes straight to reRegister. Any other result is passed to the
                // handler as what 0, and the handler shows the toast.
                if (result == SMSSDK.RESULT_COMPLETE) { //验证码校验通过
                    reRegister();

                } else{
                    Message message= handler.obtainMessage();
                    message.what=0;
                    handler.sendMessage(message);

                }
                //用完回调后注销
                SMSSDK.unregisterAllEventHandler();

            }
        });

        SMSSDK.submitVerificationCode(country,phone,code);    //如果返回信息为验证成功，那么在回调中需要向实际服务器提交验证
    }

    public void getSms(){
        JSONObject js_request = new JSONObject();
        // The base URL comes from the API_URL property. tel and app travel in the query string,
        // and the body is an empty JSON object.
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") + "/getSms");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel", tel.getText().toString());  //向服务器传送短信手机号
        params.addQueryStringParameter("app", APP_Name);  //应用名
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The countdown starts only when the server replies, not when the request is made.
                // The parsed Result is kept in myResult without its type code being checked.
                myCountDownTimer = new MyCountDownTimer(60000,1000);
                myCountDownTimer.start();
                TrStatic.logDebug("2");
                Gson gson = new Gson();
                myResult = gson.fromJson(result, Result.class);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
                TrStatic.logDebug("6");
            }
        });
    }
    /**
     * Asks the server to verify the entered code for this phone and app, and the reply decides
     * whether reRegister runs.
     */
    public void checkSms(){
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") + "/checkSms");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel", tel.getText().toString());  //向服务器传送短信手机号
        params.addQueryStringParameter("code", code.getText().toString());  //向服务器传送短信验证码
        params.addQueryStringParameter("app", APP_Name);  //应用名
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                //验证发送短信码
                Gson gson = new Gson();
                myResult = gson.fromJson(result, Result.class);
                // Type code 1 means the server accepted the code, so the password change goes
                // ahead; any other value shows the wrong-code toast.
                if(myResult.getTypeCode() == 1){
                    reRegister();
                }else  {
                    TrStatic.showToast(thisActivity,"验证码不正确");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.logDebug("3");
            }

            @Override
            public int hashCode() {
                TrStatic.logDebug("4");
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

    public void submit(){
        // Fields are checked in the order phone, password, code, each trimmed, and only the first
        // empty one is reported; for example, a phone of three spaces trims to "" and stops here.
        if("".equals(tel.getText().toString().trim())){
            TrStatic.showToast(this,"请输入手机号");
        }else  if("".equals(password.getText().toString().trim())){
            TrStatic.showToast(this,"请输入密码");
        }else  if("".equals(code.getText().toString().trim())){
            TrStatic.showToast(this,"请输入验证码");
        }else{
            // The submitted phone and code are the untrimmed field text.
            submitCode("86",tel.getText().toString(),code.getText().toString());
        }
    }

    public void reRegister(){
        // The new password goes in the JSON body, for example {"password":"abc123"}, while phone
        // and app go in the query string of this POST.
        JSONObject js_request = new JSONObject(Collections.singletonMap("password", password.getText().toString()));
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") + "/reRegister");//API接口
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel", tel.getText().toString());  //登录电话
        params.addQueryStringParameter("app", APP_Name);  //应用名
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myResult = gson.fromJson(result, Result.class);
                // Type code 1 shows the success toast and closes the screen. Otherwise the
                // server's message is shown and the form stays open for another try.
                if(myResult.getTypeCode() == 1){
                    TrStatic.showToast(thisActivity,"密码修改成功");
                    finish();
                }else  {
                    TrStatic.showToast(thisActivity,myResult.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.logDebug("3");
                TrStatic.showToast(thisActivity,"网络错误，密码修改失败");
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
                TrStatic.logDebug("6");

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls on the button once the screen is
        // gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Drives the code button label. Each tick makes the button unclickable and shows the whole
     * seconds left; finish restores a re-request label and makes it clickable.
     */
    private class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            btn_djs.setClickable(false);
            // Integer division truncates, so 42500 ms left shows "42s".
            btn_djs.setText(millisUntilFinished / 1000 + "s");
        }
        @Override
        public void onFinish() {
            btn_djs.setText("重新获取验证码");
            btn_djs.setClickable(true);
        }
    }
}
