// Stand-in for the same logger as sb.f_2 under its readable name; hands on to sb.f_2.
package sb;

public final class Logger {

    private Logger() {
    }

    /** Debug log. */
    public static void d(Object message) {
        f_2.b(message);
    }
}
