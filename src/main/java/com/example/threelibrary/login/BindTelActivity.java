/*
 * Both buttons first check the typed number and stop with a toast if it is not a mobile number.
 * The code button starts a 60-second countdown and asks the SMS helper to send a code. The submit
 * button asks the helper to verify the entered code, and the outcome returns later as an event.
 * doEvent picks out that event and hands its phone to bindTel, which makes the server request.
 * onDestroy detaches the helper callbacks and stops the countdown so neither touches a finished
 * screen.
 */
package com.example.threelibrary.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.PhoneValidator;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号 (from SettingActivity): the number is checked with an SMS code (the app's SMS helper,
 * answer type 10006), then sent to /userinfo as tel; the user the server answers replaces the cached
 * one and SettingActivity is told to redraw ("myinfoChange").
 */
public class BindTelActivity extends DActivity implements View.OnClickListener {
    /**
     * The same value goes to verifySmsCode as the answer type and is matched in doEvent, so a
     * verified-code event is recognised only by this number.
     */
    static final int SMS_VERIFIED = 10006;

    Button codeButton;
    EditText phoneEdit;
    EditText smsCodeEdit;
    /**
     * Kept so onDestroy can stop it; it stays null until the code button is first tapped with a
     * valid number.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        hasEvenBus = true;
        titleBar = "绑定手机号";
        Minit(this);
        codeButton = (Button) findViewById(R.id.btn_djs);
        phoneEdit = (EditText) findViewById(R.id.tel);
        smsCodeEdit = (EditText) findViewById(R.id.code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.bind_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The check runs before the button is identified, so submit is refused for an invalid
        // number just as the code request is.
        String phone = phoneEdit.getText().toString().trim();
        if (!PhoneValidator.isMobileNumber(phone)) {
            TrStatic.showToast(this, "请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.btn_djs) {
            // The countdown runs 60000 ms in 1000 ms ticks, and the label is the whole seconds
            // left: with 42500 ms left, 42500 / 1000 shows "42s".
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick makes the button unclickable, so another tap cannot start a second
                    // timer and a second SMS while counting; onFinish restores it.
                    codeButton.setClickable(false);
                    codeButton.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    codeButton.setText("重新获取验证码");
                    codeButton.setClickable(true);
                }
            }.start();
            // 86 is the country calling code for China. The countdown starts before this call, so
            // it runs whether or not the send succeeds.
            TrStatic.getHelperObject().sendSmsCode("86", phone);
        } else if (v.getId() == R.id.bind_submit) {
            String code = smsCodeEdit.getText().toString().trim();
            if (code.isEmpty()) {
                TrStatic.showToast(this, "请输入验证码");
                return;
            }
            // Nothing is bound here; binding waits for the SMS_VERIFIED event that reaches
            // doEvent.
            TrStatic.getHelperObject().verifySmsCode("86", phone, code, SMS_VERIFIED);
        }
    }

    @Override
    public void doEvent(EventMessage event) {
        // Comparing from the constant's side means a null event type simply fails to match instead
        // of throwing.
        if (Integer.valueOf(SMS_VERIFIED).equals(event.getType())) {
            // The phone carried by the event is bound, not the text field, so an edit made after
            // verifying does not change the bound number.
            bindTel(event.getPhone());
        }
        // Every event, matched or not, still goes on to the base class handling.
        super.doEvent(event);
    }

    public void bindTel(String phone) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/userinfo");
        params.addQueryStringParameter("tel", phone);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                // A callback with state 1 is dropped, and only other states are parsed.
                if (state == 1) {
                    return;
                }
                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                // A typeCode of 1 is success. Any other non-null result shows the server's
                // message, and a result that cannot be parsed shows nothing.
                if (resultBean != null && resultBean.getTypeCode() == 1) {
                    CacheUtils.putObject(thisActivity, "userinfo", resultBean.getData());
                    TrStatic.showToast(thisActivity, "绑定成功");
                    EventBus.getDefault().post(new EventMessage().setTag("myinfoChange"));
                    finish();
                } else if (resultBean != null) {
                    TrStatic.showToast(thisActivity, resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity, "绑定失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the helper callbacks keeps a late verification answer from calling bindTel on
        // a destroyed screen, and cancelling the timer stops ticks on its button.
        TrStatic.getHelperObject().cancelSmsCallbacks();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
