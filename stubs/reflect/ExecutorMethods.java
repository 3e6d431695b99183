// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package reflect;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for Kotlin coroutines' reflective lookup: ScheduledThreadPoolExecutor's remove-on-cancel setter, or null. */
public final class ExecutorMethods {
    public static final Method policySetter = find();

    private ExecutorMethods() {
    }

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
