package random

import java.util.Random

/** Supplies the [Random] that callers draw from. */
abstract class RandomProvider {
    abstract val randomFactory: Random
}
