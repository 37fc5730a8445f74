package app.support;

import functions.Initializer;

/**
 * A Lazy whose value comes from its initializer on the first getValue, once, under a lock; the
 * initializer is dropped afterwards.
 */
final class LazyImpl implements Lazy {
    private static final Object UNINITIALIZED = new Object();

    private Initializer initializer;
    private volatile Object value = UNINITIALIZED;

    private LazyImpl(Initializer initializer) {
        this.initializer = initializer;
    }

    static Lazy create(Initializer initializer) {
        return new LazyImpl(initializer);
    }

    @Override
    public Object getValue() {
        Object v = value;
        if (v != UNINITIALIZED) {
            return v;
        }
        synchronized (this) {
            if (value == UNINITIALIZED) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }
}
