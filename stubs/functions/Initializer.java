// Stand-in for a renamed no-argument function type (Kotlin's Function0): what app.support.LazyKt.lazy
// takes and calls once for the value.
package functions;

public interface Initializer {
    Object invoke();
}
