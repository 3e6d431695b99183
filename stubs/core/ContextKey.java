// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package core;

import java.util.function.Function;

/**
 * Stand-in for Kotlin's polymorphic coroutine context key: built on baseKey, with safeCast giving
 * an element of this key's type, or null.
 */
public abstract class ContextKey {
    public final Object baseKey;
    public final Function<Object, Object> safeCast;

    protected ContextKey(Object baseKey, Function<Object, Object> safeCast) {
        this.baseKey = baseKey;
        this.safeCast = safeCast;
    }
}
