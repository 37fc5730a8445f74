package app.support;

public abstract class TuplesKt {

    /**
     * Creates a new instance of {@link Pair} with specified {@code first} and {@code second} objects.
     */
    public static final Pair pair(Object first, Object second) {
        // Always allocates a new Pair; arguments pass through as given.
        return new Pair(first, second);
    }
    
}
