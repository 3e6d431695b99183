// Stand-in for Google Play services (tasks), not served here under this name.
package s2;

import tasks.TaskExecutors;

/** Stand-in for Google Play services' task executors: a runs on the main thread. */
public final class j_2 {
    public static final o a = TaskExecutors.listenerExecutor;

    private j_2() {
    }
}
