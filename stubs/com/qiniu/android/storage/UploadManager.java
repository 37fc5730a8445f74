// Stand-in for the Qiniu upload SDK's UploadManager. The storage service can't be had here, so put
// really stores the file in a local folder: system property "upload.dir" (default <java.io.tmpdir>/uploads).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * Copies filePath to upload.dir/key on a background thread, then calls handler on the main
     * thread with {"key": key}. A null key stores the file under its own name. The token is not
     * checked (there is no server to check it).
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler,
                    UploadOptions options) {
        new Thread(() -> {
            File source = new File(filePath == null ? "" : filePath);
            String storedKey = key != null ? key : source.getName();
            ResponseInfo info;
            JSONObject response = null;
            try {
                File target = new File(uploadDir(), storedKey);
                File parent = target.getParentFile();
                if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("cannot create " + parent);
                }
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                response = new JSONObject().put("key", storedKey);
                info = new ResponseInfo(200, null);
            } catch (IOException | JSONException | RuntimeException e) {
                info = new ResponseInfo(-1, String.valueOf(e));
            }
            ResponseInfo result = info;
            JSONObject body = response;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(storedKey, result, body));
        }, "qiniu-upload").start();
    }

    public static File uploadDir() {
        String dir = System.getProperty("upload.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getProperty("java.io.tmpdir") + File.separator + "uploads";
        }
        return new File(dir);
    }
}
