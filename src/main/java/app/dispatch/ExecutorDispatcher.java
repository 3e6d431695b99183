/*
 * Adapts a plain Executor into a dispatcher. Equality, hashing and text all come from the wrapped
 * executor, and close shuts the executor down when it is an ExecutorService.
 */
package app.dispatch;

import checks.Checks;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import reflect.ExecutorMethods;

public final class ExecutorDispatcher extends DispatcherKeys implements Closeable {
    public final Executor executor;

    static {
        Checks.notNull(DispatcherKeys.defaultKey, "baseKey");
    }

    /**
     * Errors from the reflective call are swallowed, so construction succeeds whether or not the
     * setter exists or accepts the argument.
     */
    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // Applies the reflective policy setter to scheduled executors when it is available
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutorCast = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (scheduledThreadPoolExecutorCast != null) {
                Method method2 = ExecutorMethods.policySetter;
                if (method2 != null) {
                    method2.invoke(scheduledThreadPoolExecutorCast, Boolean.TRUE);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Two dispatchers are equal only when they wrap the very same executor instance; hashCode uses
     * the identity hash of that executor to stay consistent with this.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    /**
     * Other Executor kinds have no lifecycle here, so closing them does nothing.
     */
    public final void close() {
        Executor executor = this.executor;
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    public final String toString() {
        return this.executor.toString();
    }
}
