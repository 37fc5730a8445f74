package com.belsatra.baselibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * What the library part asks of the app (older contract; the newer one is ha.AppServiceContract):
 * its home state, SMS codes, and its music and download services.
 */
public interface BaseMethod {
    void init(Context context);

    void eat();

    Intent getDownAriaServiceIntent(Context context);

    Intent getMusicServiceIntent(Context context);

    Service getMusicService(IBinder iBinder);

    boolean isHomeActivityRunning();

    void sendCode(String country, String phone);

    void SMSDestroy();

    void submitCode(String country, String phone, String code, Integer type);
}
