/*
 * Offers a static addSuppressed that passes both throwables unchanged to ExceptionHelpers.
 */
package app.support;

public abstract class ExceptionUtils extends ExceptionHelpers {
    public static void addSuppressed(Throwable main, Throwable suppressed) {
        ExceptionHelpers.addSuppressed(main, suppressed);
    }
}
