package app.support;

/**
 * Base of LazyKt; adds no members of its own.
 */
public abstract class LazyHelpers {
}
