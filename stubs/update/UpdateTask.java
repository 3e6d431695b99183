// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

import tasks.ListenerEntry;

import work.ListenerQueue;

/**
 * Stand-in for the update library's task: listeners holds the ones waiting for the result, and
 * flush() hands a complete result to each of them once.
 */
public final class UpdateTask {
    public final ListenerQueue listeners = new ListenerQueue();
    private boolean complete;
    private Object result;

    public void setResult(Object result) {
        synchronized (this) {
            this.result = result;
            this.complete = true;
        }
        flush();
    }

    public void flush() {
        Object ready;
        synchronized (this) {
            if (!this.complete) {
                return;
            }
            ready = this.result;
        }
        ListenerEntry entry;
        while ((entry = this.listeners.poll()) != null) {
            entry.deliver(ready);
        }
    }
}
