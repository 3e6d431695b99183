// Stand-in for the Play store's in-app update library, not served here under this name.
package tasks;

import work.ListenerExecutor;

/** Stand-in for the task libraries' executors: listenerExecutor runs listeners on the main thread. */
public final class TaskExecutors {
    public static final ListenerExecutor listenerExecutor = new ListenerExecutor();

    private TaskExecutors() {
    }
}
