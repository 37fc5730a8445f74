/*
 * Downloads an app installer once per service run and hands it to the system installer.
 * onStartCommand starts download only while no download is in flight. The downloading flag is
 * shared between onStartCommand and the xUtils callback. The callback runs install on success, and
 * its onFinished clears the flag and stops the service whatever the outcome.
 */
package com.alribex.mamaxiqu.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 后台更新: downloads the newest installer of the app (Static.API_URL + "/downapp") into the
 * app's cache folder, then opens it with the system installer and stops.
 */
public class UpdateService extends Service {
    /**
     * True from the first start command until onFinished; start commands that arrive meanwhile are
     * ignored, so two requests never write update.apk at the same time.
     */
    private boolean downloading = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!downloading) {
            downloading = true;
            download();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, so
        // an interrupted download is not retried.
        return START_NOT_STICKY;
    }

    public void download() {
        // The external cache folder is used when the device gives one, the internal cache
        // otherwise.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        final File apk = new File(dir, "update.apk");
        RequestParams params = new RequestParams(Static.API_URL + "/downapp");
        params.addQueryStringParameter("version", Static.getVersionCode(this));
        params.setSaveFilePath(apk.getAbsolutePath());
        // With auto-rename off, the file keeps the given path instead of a name taken from the
        // response, so each download lands at the same update.apk.
        params.setAutoRename(false);
        Toast.makeText(this, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                install(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(UpdateService.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows onSuccess, onError or onCancelled, so the flag is reset and
                // the service stops on every outcome, after install has launched the installer.
                downloading = false;
                stopSelf();
            }
        });
    }

    /** Hands the downloaded installer to the system's package installer. */
    public void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because startActivity is called from a service, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
