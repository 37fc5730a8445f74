/*
 * Implements the app's service contract by sending SMS verification through SMSSDK and by handing
 * out intents and binders for the music and download services. Each SMS call registers a one-shot
 * handler before it sends the request. That handler reports the outcome as a toast, a dialog or an
 * EventBus message, then unregisters every SMSSDK handler.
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

import ha.AppServiceContract;

import org.xutils.x;
import org.greenrobot.eventbus.EventBus;


public class ServiceBridge implements AppServiceContract {

    @Override
    public boolean isHomeLoaded() {
        // Reads the static flag on HomeActivity directly, so the answer is whatever that activity
        // last set.
        return HomeActivity.isAlive;
    }

    @Override
    public void sendSmsCode(String country, String phone) {
        // The handler is registered before the code request below, so the result event always has
        // a listener when it arrives.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showLongToast("短信发送成功");
                        }
                    });
                } else {
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showLongToast("获得验证码失败");
                        }
                    });
                }
                // Removes all handlers, not just this one, so each request gets a single callback;
                // a handler left by another pending send or verify is dropped too.
                SMSSDK.unregisterAllEventHandler();
            }
        });
        SMSSDK.getVerificationCode(country, phone);
    }

    @Override
    public Intent getMusicServiceIntent(Context context) {
        return new Intent(context, MusicService.class);
    }

    @Override
    public Service getMusicService(IBinder service) {
        // The binder must be a BaseMusicService.MusicBinder, otherwise the cast throws
        // ClassCastException.
        return ((BaseMusicService.MusicBinder) service).getService();
    }

    @Override
    public void cancelSmsCallbacks() {
        // Drops handlers left by an unfinished send or verify, so their results produce no toast,
        // dialog or event.
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public void verifySmsCode(String country, String phone, String code, Integer type) {
        TrStatic.logVerbose("错误了1");
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // On success, subscribers to the default EventBus get the caller's type and
                    // phone and decide what follows; nothing else happens here.
                    EventBus.getDefault().post(new EventMessage().setType(type).setPhone(phone));
                } else {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showMessageDialog("验证码不正确");
                        }
                    });
                }
                SMSSDK.unregisterAllEventHandler();
            }
        });
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    @Override
    public Intent getDownloadServiceIntent(Context context) {
        return new Intent(context, DownloadAriaService.class);
    }
}
