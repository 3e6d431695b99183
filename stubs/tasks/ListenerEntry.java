// Stand-in for the Play store's in-app update library, not served here under this name.
package tasks;

import java.util.concurrent.Executor;

/** Stand-in for the update library's queued listener: hands a result to its callback on its executor. */
public final class ListenerEntry {
    public final Executor executor;
    public final ResultCallback callback;

    public ListenerEntry(Executor executor, ResultCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void deliver(Object result) {
        this.executor.execute(() -> this.callback.onResult(result));
    }
}
