// Stand-in for the Play store's in-app update library, not served here under this name.
package androidx.emoji2.text;

import tasks.ListenerEntry;

import work.ListenerQueue;

/**
 * Stand-in for the update library's task: c holds the listeners waiting for the result, and j()
 * hands a complete result to each of them once.
 */
public final class s_2 {
    public final ListenerQueue c = new ListenerQueue();
    private boolean complete;
    private Object result;

    public void setResult(Object result) {
        synchronized (this) {
            this.result = result;
            this.complete = true;
        }
        j();
    }

    public void j() {
        Object ready;
        synchronized (this) {
            if (!this.complete) {
                return;
            }
            ready = this.result;
        }
        ListenerEntry entry;
        while ((entry = this.c.poll()) != null) {
            entry.deliver(ready);
        }
    }
}
