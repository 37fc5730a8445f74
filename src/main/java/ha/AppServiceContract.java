package ha;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** What the library part asks of the app: its home state, SMS codes, and its music and download services. */
public interface AppServiceContract {
    boolean isHomeLoaded();

    void sendSmsCode(String country, String phone);

    Intent getMusicServiceIntent(Context context);

    Service getMusicService(IBinder service);

    void cancelSmsCallbacks();

    void verifySmsCode(String country, String phone, String code, Integer type);

    Intent getDownloadServiceIntent(Context context);
}
