/*
 * Declares a holder that returns an Object value and reports an initialized flag.
 */
package app.support;

public interface Lazy {
    Object getValue();
    
    boolean isInitialized();
}
