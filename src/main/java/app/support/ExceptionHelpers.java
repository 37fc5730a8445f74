package app.support;

/**
 * Static helpers for exceptions, inherited by ExceptionUtils.
 */
public abstract class ExceptionHelpers {
    /**
     * Adds suppressed to main's suppressed exceptions; an exception is never added to itself.
     */
    public static void addSuppressed(Throwable main, Throwable suppressed) {
        if (main != suppressed) {
            main.addSuppressed(suppressed);
        }
    }
}
