// Stand-in for the Play store's in-app update library, not served here under this name.
package work;

import java.util.ArrayDeque;

import tasks.ListenerEntry;

/** Stand-in for the update library's listener queue: the entries waiting for a task's result. */
public final class ListenerQueue {
    private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

    public synchronized void enqueue(ListenerEntry entry) {
        this.entries.add(entry);
    }

    public synchronized ListenerEntry poll() {
        return this.entries.poll();
    }
}
