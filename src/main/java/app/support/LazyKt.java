/*
 * Builds a Lazy from an Initializer by handing it straight to LazyImpl.create.
 */
package app.support;

import functions.Initializer;

public abstract class LazyKt extends LazyHelpers {
    
    public static Lazy lazy(Initializer initializer) {
        return LazyImpl.create(initializer);
    }
}
