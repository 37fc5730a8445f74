// Stand-in for a small renamed logger (logging.Logger): log(value) writes a debug line to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(Object message) {
        Log.d("Logger", String.valueOf(message));
    }
}
