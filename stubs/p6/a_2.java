// Stand-in for the app's Qiniu upload helper under its obfuscated name p6.a_2: p6.UploadHelper with the short names.
package p6;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class a_2 extends UploadHelper {

    /** upload(filePath, key, listener, options). */
    public void b(String filePath, String key, d_2 listener, f_2 options) {
        upload(filePath, key, listener, options);
    }

    /** UploadResponse; a() is isOk(). */
    public static class c_2 extends UploadResponse {
        public c_2(ResponseInfo info) {
            super(info);
        }

        public boolean a() {
            return isOk();
        }
    }

    /** UploadListener; a(...) is onComplete(...). */
    public interface d_2 extends UploadListener {
        void a(String key, c_2 info, JSONObject response);

        @Override
        default void onComplete(String key, UploadResponse info, JSONObject response) {
            a(key, info instanceof c_2 ? (c_2) info : new c_2(info.info), response);
        }
    }

    /** ProgressListener; a(...) is onProgress(...). */
    public interface e_2 extends ProgressListener {
        void a(String key, double percent);

        @Override
        default void onProgress(String key, double percent) {
            a(key, percent);
        }
    }

    /** UploadOptions built around a progress listener. */
    public static class f_2 extends UploadOptions {
        public f_2(e_2 progressListener) {
            super(progressListener);
        }
    }
}
