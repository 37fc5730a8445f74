/*
 * Registers an account through phone verification. btn_djs checks the phone format, starts a
 * 60-second countdown that locks the button, and asks SMSSDK to text a code. registerpost rejects
 * blank fields, then submitCode has SMSSDK verify the code; on success submit POSTs the password
 * with tel, yaoqingcode and the app name to "/register". A type code of 1 stores the returned
 * profile and opens alterUser's nickname dialog, whose own success closes the activity. The
 * handler field carries verification failures to the main thread, and onDestroy cancels the timer
 * and every SMSSDK handler.
 */
package com.belsatra.laiyiduan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.belsatra.laiyiduan.R;
import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.model.Result;
import com.example.threelibrary.util.PhoneFormatCheckUtils;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Collections;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity {
    /**
     * This button both requests the SMS code and shows the countdown while it is locked.
     */
    Button btn_djs;
    EditText tel;
    EditText password;
    EditText code;
    EditText yaoqingcode;
    TextView paycode;
    TextView login;
    Button registerpost;
    @Override
    public void widgetClick(View v) {
        // paycode is routed here but has an empty case, so clicking it does nothing.
        switch (v.getId()) {
            case R.id.paycode:
                break;
            case R.id.login:
                login();
                break;
            case R.id.btn_djs:
               btn_djs();
                break;
            case R.id.registerpost:
                registerpost();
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
        return R.layout.activity_login_register;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initView(final View view) {
        btn_djs = $(R.id.btn_djs);
        tel = $(R.id.tel);
        password = $(R.id.password);
        code = $(R.id.code);
        yaoqingcode =$(R.id.yaoqingcode);
        paycode =$(R.id.paycode);
        login   =$(R.id.login);
        registerpost = $(R.id.registerpost);
    }

    @Override
    public void setListener() {
        paycode.setOnClickListener(this);
        login.setOnClickListener(this);
        btn_djs.setOnClickListener(this);
        registerpost.setOnClickListener(this);
    }

    int totalConsume;
    String goodsName;
    String goodsObject;
    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Holds the nickname from the dialog; the request callback reads it again to store it locally
     * after the server accepts it.
     */
    String nickname;
    public void alterUser(){
        // The dialog cannot be cancelled by tapping outside it, so it closes only through
        // dialog_close or a successful rename.
        dialogPlus = DialogPlus.newDialog(thisActivity)
                .setContentHolder(new ViewHolder(R.layout.login_add_nickname))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()){
                            case  R.id.dialog_close :
                                dialog.dismiss();
                                break;
                            case R.id.dialog_sure :
                                EditText characterNameTextView = (EditText) findViewById(R.id.characterEditText);
                                // Appending "" turns the Editable into a String, and trim below
                                // makes a name made only of spaces count as empty.
                                nickname =  characterNameTextView.getText()+"";//获取输入的昵称
                                if (nickname.trim().length() == 0){
                                    TrStatic.showToast(RegisterActivity.this,"请输入角色名字");
                                } else {
                                    // The body is an empty JSON object; uuid, app and nickname all
                                    // travel as query parameters of a GET.
                                    JSONObject js_request = new JSONObject();
                                    // Uses the API_RRL field rather than the API_URL property that
                                    // the other requests read.
                                    RequestParams params = new RequestParams(API_RRL +  "/alterUser");

                                    params.setAsJsonContent(true);
                                    params.setBodyContent(js_request.toString());
                                    params.addQueryStringParameter("uuid",getUuid());
                                    params.addQueryStringParameter("app", APP_Name);
                                    params.addQueryStringParameter("nickname", nickname);
                                    loading.show();
                                    x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
                                        @Override
                                        public void onSuccess(String reuslt) {
                                            Gson gson = new Gson();

                                            myResult = gson.fromJson(reuslt, Result.class);

                                            // On success the nickname is stored, the dialog is
                                            // dismissed and the activity finishes. A failure is
                                            // only logged, and the dialog stays open for another
                                            // try.
                                            if (myResult.getTypeCode() == 1) {
                                                editor.putString("nickname", nickname);
                                                editor.commit();
                                                saveUserInfo(myResult.getData());
                                                TrStatic.logVerbose("修改成功");
                                                TrStatic.showToast(RegisterActivity.this,"起名成功");
                                                dialogPlus.dismiss();
                                                finish();
                                            }else {
                                                TrStatic.logVerbose("修改失败");
                                            }

                                        }

                                        @Override
                                        public boolean onCache(String result) {
                                            TrStatic.logDebug("1");
                                            return false;
                                        }
                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            TrStatic.logDebug("3");
                                            TrStatic.showToast(RegisterActivity.this,"修改失败，请稍后重试");
                                        }
                                        @Override
                                        public int hashCode() {
                                            TrStatic.logDebug("4");
                                            return super.hashCode();
                                        }
                                        @Override
                                        public void onFinished() {
                                            TrStatic.logDebug("6");
                                            // Hides the loading indicator shown just before this
                                            // request, whatever the outcome.
                                            loading.dismiss();
                                        }

                                        @Override
                                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                                            TrStatic.logDebug("5");
                                        }
                                    });

                                }
                                break;
                            default:
                                break;
                        }

                    }
                })
                .setCancelable(false)
                .setContentBackgroundResource(R.drawable.login_radius)
                .setGravity(Gravity.CENTER)

                .setExpanded(false)
                .create();
        dialogPlus.show();
    }
    public void registerpost(){
        // Fields are checked in order phone, password, code; only the first blank one gets a
        // toast. The phone and code go on untrimmed, with country code "86" fixed.
        if ("".equals(tel.getText().toString().trim())){
            TrStatic.showToast(RegisterActivity.this,"请输入手机号");
        }else if("".equals(password.getText().toString().trim())){
            TrStatic.showToast(RegisterActivity.this,"请输入密码");
        }else if("".equals(code.getText().toString().trim())){
            TrStatic.showToast(RegisterActivity.this,"请输入验证码");
        }else {
            submitCode("86",tel.getText().toString(),code.getText().toString());
        }

    }
    public void login(){
        Intent intent = new Intent();
        intent.setClass(RegisterActivity.this,LoginActivity.class);
        startActivity(intent);
        RegisterActivity.this.finish();
    }

    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    MyCountDownTimer myCountDownTimer;
    public void btn_djs(){
        if (PhoneFormatCheckUtils.isPhoneLegal(tel.getText().toString())){

            // 60000 ms total with a 1000 ms tick gives about sixty one-second updates. The timer
            // starts before the SMS request, so the button stays locked even if sending fails.
            myCountDownTimer = new MyCountDownTimer(60000,1000);
            myCountDownTimer.start();
            sendCode("86",tel.getText().toString());
        } else {
            TrStatic.showToast(RegisterActivity.this,"请输入正确的手机号");
        }
    }
    /**
     * 获取验证码
     * @param country
     * @param phone
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            // The toasts go through runOnUiThread so they run on the main thread whichever thread
            // SMSSDK uses for this callback.
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showToast(thisActivity, "短信发送成功");
                        }
                    });
                } else {
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showToast(RegisterActivity.this, "获得验证码失败");
                        }
                    });
                }
                // Removing every handler after the first event keeps this one from also reacting
                // to a later verification event; it also drops any other handler that is
                // registered.
                SMSSDK.unregisterAllEventHandler();
            }
        });
// 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }
    /**
     * Asks the app's own server for a code with a GET to "/getSms". The countdown starts only when
     * the reply arrives, and the parsed result's type code is not checked.
     */
    public void getSms(){
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") +  "/getSms");

        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel",tel.getText().toString());
        params.addQueryStringParameter("app", APP_Name);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                myCountDownTimer = new MyCountDownTimer(60000,1000);
                myCountDownTimer.start();
                TrStatic.logDebug("2");
                Gson gson = new Gson();

                // The parsed reply is kept in myResult but nothing here branches on it.
                myResult = gson.fromJson(result, Result.class);
            }

            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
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
            public void onFinished() {
                TrStatic.logDebug("6");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                TrStatic.logDebug("5");
            }
        });
    }
    /**
     * Owns the button's locked state for the length of one countdown.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_djs.setClickable(false);
            // Integer division shows whole seconds: 42500 ms left gives 42500 / 1000 = 42, shown
            // as "42s".
            btn_djs.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the retry label and makes the button clickable again, ready for a new
            // request.
            btn_djs.setText("重新获取验证码");
            btn_djs.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from touching btn_djs after the activity is gone.
        super.onDestroy();
        TrStatic.logVerbose("销毁了");
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // 销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
    }


    /**
     * 提交验证码
     * @param country
     * @param phone
     * @param code
     */
    public void submitCode(String country, String phone, String code) {
        TrStatic.logVerbose("错误了1");
        // 注册一个事件回调，用于处理提交验证码操作的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // On success the registration request starts straight from the SDK callback. On
                // failure a what=0 message is sent to handler, which shows the wrong-code toast on
                // the main thread.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    submit();
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

                SMSSDK.unregisterAllEventHandler();
            }
        });
// 触发操作
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    /**
     * Server-side check of the entered code by GET to "/checkSms"; a type code of 1 goes on to
     * submit, any other code shows a wrong-code toast.
     */
    public void checkSms(){
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") +  "/checkSms");

        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel",tel.getText().toString());
        params.addQueryStringParameter("code", code.getText().toString());
        params.addQueryStringParameter("app", APP_Name);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myResult = gson.fromJson(result,Result.class);
                if (myResult.getTypeCode()==1){
                    submit();
                }else {
                    TrStatic.showToast(RegisterActivity.this,"验证码不正确");
                }

            }

            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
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
            public void onFinished() {
                TrStatic.logDebug("6");
                loading.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                TrStatic.logDebug("5");
            }
        });
    }
    public void submit(){
        // Same split as login: the password is in the JSON body, and tel, yaoqingcode and app are
        // in the query string. An empty yaoqingcode is sent as an empty parameter.
        JSONObject js_request = new JSONObject(Collections.singletonMap("password", password.getText().toString()));
        RequestParams params = new RequestParams(TrStatic.getProperties(this,"API_URL") +  "/register");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("tel",tel.getText().toString());
        params.addQueryStringParameter("yaoqingcode",yaoqingcode.getText().toString());
        params.addQueryStringParameter("app",APP_Name);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                TrStatic.logDebug("1");
                return false;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.logDebug("3");
                // A network failure shows a retry toast and leaves the form filled in, so the user
                // can press register again.
                TrStatic.showToast(RegisterActivity.this,"注册失败，请检查网络后重试");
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
                loading.dismiss();
            }
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myResult = gson.fromJson(result,Result.class);
                if (myResult.getTypeCode() ==1){
                    // All seven profile keys must be present and non-null, or toString throws
                    // before commit and alterUser is never reached.
                    editor.putString("uuid",myResult.getData().get("uuid").toString());
                    editor.putString("sex",myResult.getData().get("sex").toString());
                    editor.putString("nickname",myResult.getData().get("nickname").toString());
                    editor.putString("tel",myResult.getData().get("tel").toString());
                    editor.putString("password",myResult.getData().get("password").toString());
                    editor.putString("birthday",myResult.getData().get("birthday").toString());
                    editor.putString("avatar",myResult.getData().get("avatar").toString());
                    editor.commit();
                    saveUserInfo(myResult.getData());
                    TrStatic.showToast(RegisterActivity.this,"注册成功");
                    // After registration the nickname dialog follows; the activity is finished
                    // from that dialog, not here.
                    alterUser();
                }else {
                    TrStatic.showToast(RegisterActivity.this,myResult.getMsg());
                }

            }
        });
    }





    String WxPay = "WxPay";
    String AliPay = "AliPay";
    String payType = WxPay;
    String uuid = "weiyou";
    Map map = new HashMap();

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there.
     * submitCode sends what=0, which shows the wrong-code toast; what=1 finishes the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
              finish();
            }
            if (msg.what == 0) {
                TrStatic.showToast(RegisterActivity.this, "验证码有误");
            }
            super.handleMessage(msg);
        }
    };
}
