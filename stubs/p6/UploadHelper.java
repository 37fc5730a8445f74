// Stand-in for the app's Qiniu upload helper p6.UploadHelper (also named p6.a_2); the storage service can't be had here.
// It stores each file under its key through the Qiniu stand-in UploadManager (a copy into a local folder) and
// reports progress and the outcome to the caller.
package p6;

import com.example.threelibrary.util.TrStatic;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class UploadHelper {

    /** Told on the main thread when an upload ends; response holds {"key": key} on success. */
    public interface UploadListener {
        void onComplete(String key, UploadResponse info, JSONObject response);
    }

    /** Told the share of the file sent, in percent (0 to 100). */
    public interface ProgressListener {
        void onProgress(String key, double percent);
    }

    /** The optional settings of one upload: where its progress goes. */
    public static class UploadOptions {
        public final ProgressListener progressListener;

        public UploadOptions(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }
    }

    /** The outcome of one upload. */
    public static class UploadResponse {
        public final ResponseInfo info;

        public UploadResponse(ResponseInfo info) {
            this.info = info;
        }

        public boolean isOk() {
            return info != null && info.isOK();
        }

        @Override
        public String toString() {
            return String.valueOf(info);
        }
    }

    private static UploadManager uploadManager;
    /** The upload token, fetched once (TrStatic.fetchQiniuToken) and shared by later uploads. */
    private static String token;

    private static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    private static synchronized String getToken() {
        if (token == null || token.length() == 0) {
            token = TrStatic.fetchQiniuToken();
        }
        return token;
    }

    /**
     * Stores the file at filePath under key. The token is fetched on the calling thread (callers
     * run this on a background task); without one the upload fails as the storage service would
     * refuse it. options may be null.
     */
    public void upload(String filePath, String key, final UploadListener listener, final UploadOptions options) {
        String uploadToken = getToken();
        if (uploadToken == null || uploadToken.length() == 0) {
            final UploadResponse failed = new UploadResponse(new ResponseInfo(-5, "invalid token"));
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(key, failed, null);
                    }
                }
            });
            return;
        }
        getUploadManager().put(filePath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String storedKey, ResponseInfo info, JSONObject response) {
                UploadResponse result = new UploadResponse(info);
                // The local copy is made in one go, so the progress reported is the whole file.
                if (result.isOk() && options != null && options.progressListener != null) {
                    options.progressListener.onProgress(storedKey, 100);
                }
                if (listener != null) {
                    listener.onComplete(storedKey, result, response);
                }
            }
        }, null);
    }
}
