// Stand-in for AllenVersionChecker's DownloadBuilder (obfuscated a1.b_2): c(ctx) = executeMission:
// GETs the version URL on a background thread, hands the body to the listener on the main thread
// and, if it returns UIData, shows an AlertDialog whose button opens the download URL (ACTION_VIEW).
// E = setForceUpdateListener, F = setNewestVersionCode.
package a1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class b_2 {
    private static final String TAG = "VersionChecker";

    private final String url;
    private final x0.e_2 headers;
    private final b1.h_2 listener;
    private b1.d_2 forceUpdateListener;
    private int newestVersionCode;

    b_2(String url, x0.e_2 headers, b1.h_2 listener) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;
    }

    public b_2 E(b1.d_2 forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** Kept only; the download itself is left to the app that opens the URL. */
    public b_2 F(int newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public void c(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = get();
                main.post(() -> {
                    e_2 ui = listener.onRequestVersionSuccess(this, body);
                    if (ui != null) {
                        showDialog(context, ui);
                    }
                });
            } catch (IOException e) {
                main.post(() -> listener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            }
        }, "version-check").start();
    }

    private String get() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * In this stub the update prompt is a plain AlertDialog with fixed button labels, not the
     * library's own update screen. It cannot be cancelled whenever a force-update listener has
     * been set.
     */
    private void showDialog(Context context, e_2 ui) {
        boolean force = forceUpdateListener != null;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(ui.title)
                .setMessage(ui.content)
                .setCancelable(!force)
                .setPositiveButton("立即下载", (d, which) -> openDownload(context, ui.downloadUrl))
                .setNegativeButton("取消", (d, which) -> {
                    if (force) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                })
                .create();
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // Without an Activity window (e.g. an application context on a device) the dialog cannot show.
            Log.w(TAG, "cannot show the update dialog", e);
        }
    }

    private static void openDownload(Context context, String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + downloadUrl, e);
        }
    }
}
