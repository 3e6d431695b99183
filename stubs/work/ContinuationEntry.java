// Stand-in for Google Play services (tasks), not served here under this name.
package work;

import com.google.firebase.messaging.TopicOperation;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' continuation entry: once the source task completes, runs the
 * continuation on the executor and completes result with what it gives or throws.
 */
public final class ContinuationEntry implements CompletionListener {
    public final Executor executor;
    public final TopicOperation continuation;
    public final QueuedTask result;

    public ContinuationEntry(Executor executor, TopicOperation continuation, QueuedTask result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public void onComplete(ResultTask source) {
        this.executor.execute(() -> {
            if (!source.isSuccessful()) {
                this.result.setException(source.getException());
                return;
            }
            try {
                this.result.setResult(this.continuation.then(source));
            } catch (RuntimeException e) {
                this.result.setException(e);
            }
        });
    }
}
