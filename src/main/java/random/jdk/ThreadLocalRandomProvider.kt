package random.jdk

import random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** [RandomProvider] that supplies the current thread's `java.util.concurrent.ThreadLocalRandom`. */
public class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * Read anew each time, so each thread gets its own generator.
     */
    override val randomFactory: Random
        get() = ThreadLocalRandom.current()
}
