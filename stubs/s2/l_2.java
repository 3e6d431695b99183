// Stand-in for Google Play services (tasks), not served here under this name.
package s2;

import java.util.concurrent.Executor;

import p4.m_2;

import work.CompletionListener;
import work.ResultTask;

/**
 * Stand-in for Google Play services' continuation entry: once the source task completes, runs the
 * continuation on the executor and completes result with what it gives or throws.
 */
public final class l_2 implements CompletionListener {
    public final Executor executor;
    public final m_2 continuation;
    public final p_2 result;

    public l_2(Executor executor, m_2 continuation, p_2 result) {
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
