// Stand-in for Google Play services (tasks), not served here under this name.
package work;

/**
 * Stand-in for Google Play services' task, as the messaging client uses it: queue holds a
 * continuation without running it, and flush() runs the queued ones once the task is complete.
 */
public final class QueuedTask extends ResultTask {
    public final Queue queue = new Queue();

    public final class Queue {
        public void add(CompletionListener continuation) {
            synchronized (QueuedTask.this) {
                listeners.add(continuation);
            }
        }
    }
}
