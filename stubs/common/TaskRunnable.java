// Stand-in for Firebase Cloud Messaging, not served here under this name.
package common;

import com.google.firebase.messaging.FirebaseMessaging;

import work.TaskSource;

/**
 * Stand-in for the messaging client's token job: run on the client's executor, it fetches the
 * token and completes the source's task with it, or with the failure.
 */
public final class TaskRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final int kind;
    public final TaskSource source;

    public TaskRunnable(FirebaseMessaging messaging, int kind, TaskSource source) {
        this.messaging = messaging;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            this.source.task.setResult(this.messaging.blockingGetToken());
        } catch (RuntimeException e) {
            this.source.task.setException(e);
        }
    }
}
