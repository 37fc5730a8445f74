// Stand-in for a small renamed logger (logging.LogUtil): log(tag, message) writes a debug line to android.util.Log.
package logging;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag == null || tag.isEmpty() ? "LogUtil" : tag, String.valueOf(message));
    }
}
