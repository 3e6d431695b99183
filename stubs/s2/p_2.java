// Stand-in for Google Play services (tasks), not served here under this name.
package s2;

import work.CompletionListener;
import work.ResultTask;

/**
 * Stand-in for Google Play services' task, as the messaging client uses it: b queues a
 * continuation without running it, p() runs the queued ones once the task is complete, and
 * b(listener) adds a completion listener that runs on the main thread.
 */
public final class p_2 extends ResultTask {
    public final Queue b = new Queue();

    public void p() {
        flush();
    }

    public void b(CompletionListener listener) {
        addListener(listener);
    }

    public final class Queue {
        public void a(CompletionListener continuation) {
            synchronized (p_2.this) {
                listeners.add(continuation);
            }
        }
    }
}
