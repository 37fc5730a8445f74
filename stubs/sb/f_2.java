// Stand-in for the obfuscated static logger sb.f_2 (orhanobut-Logger-like): writes to android.util.Log.
// b = debug, c = debug with a tag, d = error, e = error with a Throwable.
package sb;

import android.util.Log;

public final class f_2 {

    static final String TAG = "Logger";

    private f_2() {
    }

    /** Debug log of any value. */
    public static void b(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Debug log under the given tag (the default tag when it is empty). */
    public static void c(String tag, Object message) {
        Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(message));
    }

    /** Error log; extra values are appended, a Throwable among them is logged with its stack trace. */
    public static void d(String message, Object... extras) {
        Throwable error = null;
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object extra : extras) {
            if (extra instanceof Throwable && error == null) {
                error = (Throwable) extra;
            } else {
                text.append(' ').append(extra);
            }
        }
        Log.e(TAG, text.toString(), error);
    }

    /** Error log with a Throwable and a message. */
    public static void e(Throwable error, String message, Object... extras) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object extra : extras) {
            text.append(' ').append(extra);
        }
        Log.e(TAG, text.toString(), error);
    }
}
