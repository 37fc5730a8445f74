package app.support;

/**
 * Two values held together, as TuplesKt.pair makes them.
 */
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
