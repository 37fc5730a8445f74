/*
 * Implements BaseMethod for this app. It maps the library's service requests to
 * DownloadAriaService and MusicService and reports whether HomeActivity is alive. It also drives
 * SMSSDK phone verification. sendCode and submitCode each register a handler, then start the SMS
 * request. After its first event the handler removes every registered handler. A successful submit
 * is announced as an EventMessage on EventBus. SMSDestroy clears any handlers still waiting.
 */
package com.alribex.mamaxiqu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alribex.mamaxiqu.service.DownloadAriaService;
import com.alribex.mamaxiqu.service.MusicService;
import com.example.threelibrary.service.BaseMusicService;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.baselibrary.BaseMethod;
import com.orhanobut.logger.Logger;

import org.xutils.x;
import org.greenrobot.eventbus.EventBus;

public class Mehod implements BaseMethod {
    @Override
    public void init(Context context) {

    }

    @Override
    public void eat() {
        Logger.d("大王叫我来巡山!");
    }

    @Override
    public Intent getDownAriaServiceIntent(Context context) {
        return new Intent(context, DownloadAriaService.class);
    }

    @Override
    public Intent getMusicServiceIntent(Context context) {
        return new Intent(context, MusicService.class);
    }
    @Override
    public Service getMusicService(IBinder iBinder){
        // The binder must be a BaseMusicService.MyBinder; any other IBinder makes this cast throw
        // ClassCastException.
        return ((BaseMusicService.MyBinder) iBinder).getService();
    }

    @Override
    public boolean isHomeActivityRunning() {
        // Reads the static flag kept by HomeActivity rather than querying the activity stack.
        return HomeActivity.isAlive;
    }

    @Override
    public void sendCode(String country, String phone) {
        EventHandler eventHandler = new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only RESULT_COMPLETE counts as a successful send; every other result code shows
                // the failure toast.
                if(result == SMSSDK.RESULT_COMPLETE){
                    //获取验证码成功
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showLongToast("短信发送成功");
                        }
                    }).start();
                } else {
                    //获取验证码失败
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showLongToast("获得验证码失败");
                        }
                    }).start();
                }
                // unregisterAllEventHandler removes all handlers, so a sendCode and a submitCode
                // running at the same time both stop listening once either gets a result.
                SMSSDK.unregisterAllEventHandler(); //销毁Handler
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode(country, phone);
    }

    @Override
    public void SMSDestroy() {
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public void submitCode(final String country, final String phone, String code, final Integer type) {
        TrStatic.logVerbose("错误了1");
        EventHandler eventHandler = new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                    if(result == SMSSDK.RESULT_COMPLETE){
                        //验证成功
                        EventBus.getDefault().post(new EventMessage().setType(type).setPhone(phone));
                    } else {
                        //验证失败
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                TrStatic.showMessageDialog("验证码不正确");
                            }
                        });
                    }

                SMSSDK.unregisterAllEventHandler(); //销毁Handler
            }
        };
        // The handler is registered before submitting so the verification result cannot arrive
        // unobserved.
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.submitVerificationCode(country, phone, code);
    }
}
