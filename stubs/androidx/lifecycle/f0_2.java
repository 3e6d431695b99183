// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package androidx.lifecycle;

import app.dispatch.ExecutorDispatcher;

import core.DispatcherBase;

import java.util.function.Function;

/** Stand-in for Kotlin's generated safe casts: c a dispatcher or null, d an ExecutorDispatcher or null. */
public final class f0_2 {
    public static final Function<Object, Object> c = element -> element instanceof DispatcherBase ? element : null;
    public static final Function<Object, Object> d = element -> element instanceof ExecutorDispatcher ? element : null;

    private f0_2() {
    }
}
