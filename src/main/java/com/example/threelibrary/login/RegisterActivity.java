/*
 * Drives phone-number registration: the user must tick the agreement box, request an SMS code,
 * then submit phone, password and code, after which a nickname is set before the screen closes.
 * initView wires the four clickable views to onClick, which dispatches to sendSmsCode,
 * attemptRegister or goToLogin. Code verification goes out through TrStatic.getHelperObject()
 * tagged 10005, and doEvent turns an event with that code into submitRegister. A successful
 * registration caches the returned UserInfo under "userinfo" and opens the nickname dialog, whose
 * confirm button sends the nickname and finishes the activity after any answer that is not
 * skipped. smsCountDownTimer is shared between sendSmsCode, which starts it, and onDestroy, which
 * cancels it.
 */
package com.example.threelibrary.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belsatra.laiyiduan.login.LoginActivity;
import com.example.NormalWebViewActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.Base64Codec;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.PhoneValidator;
import com.example.threelibrary.util.TrStatic;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.dialogplus.a_2;
import com.orhanobut.dialogplus.g_2;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import dialog.DialogClickListener;

/**
 * 注册activity
 */
public class RegisterActivity extends DActivity implements View.OnClickListener{

    Button codeButton;//验证码按钮

    Button registerButton;//注册按钮

    EditText phoneEdit;//手机号

    EditText smsCodeEdit;//短信验证码

    EditText passwordEdit;//密码

    TextView loginText;//登陆按钮

    TextView payCodeText;

    EditText inviteCodeEdit;

    /**
     * Kept in a field because the request callback inside its own click listener calls
     * nicknameDialog.l() before finishing.
     */
    public a_2 nicknameDialog;

    public CheckBox agreeCheckBox;

    String nickname;

    /**
     * Null until the first valid code request; a new request replaces it with a fresh timer, so
     * onDestroy cancels only the latest one.
     */
    SmsCountDownTimer smsCountDownTimer;

    Map<String, Object> extraParams = new HashMap<>();

    String wxPayType = "WxPay";
    String aliPayType = "AliPay";
    String defaultPayType = "WxPay";
    String channelName = "weiyou";

    /**
     * what == 1 closes the screen and what == 0 shows the wrong-code dialog; any other value is
     * only passed to the superclass.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
            if (msg.what == 0) {
                TrStatic.showMessageDialog("验证码有误");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the nickname dialog from the login_add_nickname layout; only the confirm button
     * (dialog_sure) triggers a request, and the dialog is created with the listener already
     * attached.
     */
    public void showNicknameDialog(){
        nicknameDialog = a_2.r(thisActivity)
                .y(new g_2(R.layout.login_add_nickname))
                .B(new DialogClickListener() {
                    @Override
                    public void onClick(a_2 dialog, View view) {
                        int viewId = view.getId();
                        // The first test is already implied by the second, so any id other than
                        // dialog_sure, including dialog_close, does nothing here.
                        if (viewId != R.id.dialog_close && viewId == R.id.dialog_sure) {
                            //昵称输入框
                            EditText characterEditText = (EditText) findViewById(R.id.characterEditText);
                            // Concatenating with "" turns the Editable into a String.
                            nickname = "" + characterEditText.getText();
                            // Trimming rejects whitespace-only input such as "   " as well as
                            // empty input, without sending a request.
                            if (nickname.trim().length() == 0) {
                                TrStatic.showToast(RegisterActivity.this, "请输入昵称");
                                return;
                            }
                            RequestParams params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/userinfo");
                            params.addQueryStringParameter("nickname", nickname);
                            // The loading indicator shown here is dismissed in onFinished, which
                            // runs after success, error or cancel alike.
                            loading.show();
                            TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
                                @Override
                                public int hashCode() {
                                    TrStatic.logDebug("4");
                                    return super.hashCode();
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                    TrStatic.logDebug("5");
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    TrStatic.logDebug("3");
                                }

                                @Override
                                public void onFinished() {
                                    TrStatic.logDebug("6");
                                    loading.dismiss();
                                }

                                @Override
                                public void onSuccess(String result, int fromType) {
                                    // Results with fromType 1 are ignored, so only other results
                                    // update the cache, toast and close the screen; onFinished
                                    // still dismisses loading.
                                    if (fromType == 1) return;
                                    ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                                    // A typeCode of 1 means the nickname was saved and the
                                    // returned UserInfo replaces the cached "userinfo"; otherwise
                                    // the server message is shown.
                                    if(resultBean.getTypeCode() == 1){//成功
                                        UserInfo user = (UserInfo) resultBean.getData();
                                        CacheUtils.putObject(thisActivity, "userinfo", user);
                                        TrStatic.showToast(RegisterActivity.this, "起名成功");
                                    }else{
                                        TrStatic.showToast(RegisterActivity.this, resultBean.getMsg());
                                    }
                                    // In both branches the dialog is handled and the activity
                                    // finishes, so a rejected nickname still ends registration.
                                    nicknameDialog.l();
                                    finish();
                                }
                            });
                        }
                    }
                })
                .w(false)
                .x(R.drawable.login_radius)
                .A(Gravity.CENTER)
                .z(false)
                .a();
        nicknameDialog.v();
    }

    /**
     *  获取验证码
     */
    public void sendSmsCode() {
        // Requesting a code is blocked until the agreement checkbox is ticked, before the phone
        // number is even checked.
        if(!agreeCheckBox.isChecked()){
            TrStatic.showLongToast("请先勾选同意后再进行获取验证码");
            return;
        }
        // Invalid numbers return before the timer starts, so the code button stays usable.
        if (!PhoneValidator.isMobileNumber(phoneEdit.getText().toString())) {
            TrStatic.showToast(this, "请输入正确的手机号");
            return;
        }

        //启动倒计时
        smsCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        smsCountDownTimer.start();

        //发送验证码
        requestSmsCode("86", phoneEdit.getText().toString());
    }

    /**
     * Colours, enlarges and makes clickable the two bracketed titles in the agreement sentence,
     * then installs it on txtName.
     */
    public void setAgreementSpan(){
        TextView txt_name = (TextView) this.findTextView(R.id.txtName);
        String str = "已阅读并同意《用户协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        // End offsets are exclusive: counting from 0, 《 is at 6 and 》 at 11, so 6 to 12 covers
        // 《用户协议》, and 13 to 19 covers 《隐私政策》, ending at the string length of 19.
        spannableString.setSpan(span, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        spannableString.setSpan(span, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The size is 18 in dip because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it_open = new Intent(thisActivity, NormalWebViewActivity.class);
                Bundle bundle = new Bundle();
                String channelSuffix = "";
                // The "/jgqq" suffix is added when the role is "1", "3" or "7" together with one
                // channel value, or for a second channel value regardless of role.
                if((TrStatic.userRole.equals("1") || TrStatic.userRole.equals("3") || TrStatic.userRole.equals("7")) && "xiaomi".equals(TrStatic.getChannel())){
                    channelSuffix = "/jgqq";
                }else if ("vivo".equals(TrStatic.getChannel())) {
                    channelSuffix = "/jgqq";
                }
                // The page address is serverUrl + "/per/" + the twice-encoded appId + the optional
                // suffix; the privacy span below builds the same form with "/pri/".
                bundle.putString("webUrl", TrStatic.serverUrl + "/per/" + Base64Codec.encodeTwice(
                        TrStatic.appId) + channelSuffix);
                bundle.putString("title", "用户协议");
                it_open.putExtras(bundle);
                startActivity(it_open);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline that ClickableSpan draws on links.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it_open = new Intent(thisActivity, NormalWebViewActivity.class);
                Bundle bundle = new Bundle();
                String channelSuffix = "";
                if((TrStatic.userRole.equals("1") || TrStatic.userRole.equals("3") || TrStatic.userRole.equals("7")) && "xiaomi".equals(TrStatic.getChannel())){
                    channelSuffix = "/jgqq";
                }else if ("vivo".equals(TrStatic.getChannel())) {
                    channelSuffix = "/jgqq";
                }
                bundle.putString("webUrl", TrStatic.serverUrl + "/pri/" + Base64Codec.encodeTwice(
                        TrStatic.appId) + channelSuffix);
                bundle.putString("title", "隐私政策");
                it_open.putExtras(bundle);
                startActivity(it_open);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops the tapped span from flashing a background colour.
        txt_name.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither page would open.
        txt_name.setMovementMethod(LinkMovementMethod.getInstance());
        txt_name.setText(spannableString);
    }

    /**
     * 转到登录
     */
    public void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        // Finishing here removes the register screen, so Back from login does not return to it.
        finish();
    }

    public void attemptRegister() {
        // Checks run in order and stop at the first failure: agreement, then non-blank phone,
        // password and code.
        if(!agreeCheckBox.isChecked()){
            TrStatic.showLongToast("请先勾选同意后再进行注册");
            return;
        }
        else if ("".equals(phoneEdit.getText().toString().trim())) {
            TrStatic.showToast(this, "请输入手机号");
            return;
        }
        else if ("".equals(passwordEdit.getText().toString().trim())) {
            TrStatic.showToast(this, "请输入密码");
            return;
        }
        else if ("".equals(smsCodeEdit.getText().toString().trim())) {
            TrStatic.showToast(this, "请输入验证码");
            return;
        }

        // Only starts verification; the registration request itself waits for the 10005 event
        // handled in doEvent.
        requestRegisterVerify("86", phoneEdit.getText().toString(), smsCodeEdit.getText().toString());
    }

    public void requestSmsCode(String country_code, String phone) {
        TrStatic.getHelperObject().sendSmsCode(country_code, phone);
    }

    public void submitRegister(){
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/new_userinfo");
        params.addQueryStringParameter("tel", phoneEdit.getText().toString());
        String password = passwordEdit.getText().toString();
        // Only lengths 5 to 17 pass: "abcd" (4) and an 18-character password are rejected, and the
        // check runs before any request is sent.
        if (password.length() <= 4 || password.length() >= 18) {
            TrStatic.showLongToast("密码长度需要大于4，小于18");
            return;
        }
        params.addBodyParameter("password", TrStatic.decryptString(passwordEdit.getText().toString()));
        params.addQueryStringParameter("yaoqingcode", inviteCodeEdit.getText().toString());

        TrStatic.requestPostWithCache(params, new TrStatic.XCallBack() {
            @Override
            public int hashCode() {
                TrStatic.logDebug("4");
                return super.hashCode();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                TrStatic.logDebug("5");
            }

            // Only this error path shows a message; onCancelled just logs.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.logDebug("3");
                TrStatic.showToast(RegisterActivity.this, "注册失败，请检查网络");
            }

            @Override
            public void onFinished() {
                TrStatic.logDebug("6");
                loading.dismiss();
            }

            @Override
            public void onSuccess(String result, int fromType) {
                // Same filter as the nickname request: a fromType of 1 leaves the screen
                // unchanged.
                if (fromType == 1) return;
                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                if(resultBean.getTypeCode() == 1){//成功
                    UserInfo user = (UserInfo) resultBean.getData();
                    CacheUtils.putObject(thisActivity, "userinfo", user);
                    TrStatic.showToast(RegisterActivity.this, "注册成功");
                    // The nickname step opens only after the new user is cached, and that dialog
                    // is what finishes the activity.
                    showNicknameDialog();
                }else{
                    TrStatic.showToast(RegisterActivity.this, resultBean.getMsg());
                }
            }

        });
    }

    public void requestRegisterVerify(String country_code, String phone, String verification_code) {
        TrStatic.logVerbose("错误了1" );
        // 10005 is the tag that doEvent matches to continue with submitRegister.
        TrStatic.getHelperObject().verifySmsCode(country_code, phone, verification_code, 10005);
    }

    @Override
    public void doEvent(EventMessage event) {
        // Any other event code is passed on to the superclass without starting registration.
        if (event.getCode().intValue() == 10005) {
            submitRegister();
        }
        super.doEvent(event);
    }

    /**
     * Locks the code button while counting down and re-enables it with a retry label when the time
     * runs out.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //发送结束，允许重新发送短信
            codeButton.setText("重新获取验证码");
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //发送中
            codeButton.setClickable(false);
            // Integer division truncates, so 59 400 ms left shows "59s".
            codeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Must run after setContentView, since every lookup here reads views from the inflated layout.
     */
    public void initView(){
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.main).init();
        codeButton = (Button) this.$(R.id.btn_djs);
        phoneEdit = (EditText) this.$(R.id.tel);
        passwordEdit = (EditText) this.$(R.id.password);
        smsCodeEdit = (EditText) this.$(R.id.code);
        inviteCodeEdit = (EditText) this.$(R.id.yaoqingcode);
        payCodeText = (TextView) this.$(R.id.paycode);
        loginText = (TextView) this.$(R.id.login);
        // Users with role "6" get no link to the login screen.
        if (TrStatic.userRole.equals(("6"))) {
            loginText.setVisibility(View.GONE);
        }
        registerButton = (Button)this.$(R.id.registerpost);
        registerButton.setTextColor(BaseApplication.themeColor);

        payCodeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps on paycode are accepted but do nothing; the other three ids each map to one action.
        if (viewId != R.id.paycode) {
            if (viewId == R.id.login) {
                goToLogin();
            } else if (viewId == R.id.btn_djs) {
                sendSmsCode();
            } else if(viewId == R.id.registerpost){
                attemptRegister();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // The flag is set before Minit(this) so that this screen is set up to receive the events
        // doEvent handles.
        hasEvenBus = true;
        Minit(this);
        this.initView();
        // Looked up after initView, yet before any click can reach sendSmsCode or attemptRegister,
        // which read it.
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        setAgreementSpan();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrStatic.logVerbose("销毁了");
        // Pending SMS callbacks and the countdown are stopped so neither acts on this screen's
        // views after it is destroyed.
        TrStatic.getHelperObject().cancelSmsCallbacks();
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }

}
