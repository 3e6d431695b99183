// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package core;

import app.dispatch.ExecutorDispatcher;

import java.util.function.Function;

/** Stand-in for Kotlin's generated safe casts: a dispatcher or null, an ExecutorDispatcher or null. */
public final class SafeCasts {
    public static final Function<Object, Object> toDispatcher = element -> element instanceof DispatcherBase ? element : null;
    public static final Function<Object, Object> toExecutorDispatcher = element -> element instanceof ExecutorDispatcher ? element : null;

    private SafeCasts() {
    }
}
