// Stand-in for Google Play services (tasks), not served here under this name.
package work;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import tasks.TaskExecutors;

/**
 * Stand-in for Google Play services' task: completed once, with a result or an exception. Listeners
 * added with addListener run on the main thread once it is complete.
 */
public class ResultTask {
    protected final ArrayDeque<CompletionListener> listeners = new ArrayDeque<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        synchronized (this) {
            this.result = result;
            this.complete = true;
        }
        flush();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            this.complete = true;
        }
        flush();
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    public Object getResult() {
        return getResult(RuntimeException.class);
    }

    /** The result; a stored exception of the given type is thrown as it is, any other wrapped. */
    public synchronized <X extends Throwable> Object getResult(Class<X> type) throws X {
        if (!this.complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (type.isInstance(this.exception)) {
            throw type.cast(this.exception);
        }
        if (this.exception != null) {
            throw new IllegalStateException(this.exception);
        }
        return this.result;
    }

    public void addListener(CompletionListener listener) {
        synchronized (this) {
            this.listeners.add(task -> TaskExecutors.listenerExecutor.execute(() -> listener.onComplete(task)));
        }
        flush();
    }

    /** Hands a complete task to every waiting listener, each once. */
    public void flush() {
        List<CompletionListener> ready = new ArrayList<>();
        synchronized (this) {
            if (!this.complete) {
                return;
            }
            ready.addAll(this.listeners);
            this.listeners.clear();
        }
        for (CompletionListener listener : ready) {
            listener.onComplete(this);
        }
    }
}
