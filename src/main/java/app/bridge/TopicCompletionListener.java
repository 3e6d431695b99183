/*
 * Logs the outcome of a topic subscribe or unsubscribe call once its task completes.
 */
package app.bridge;

import android.util.Log;

import work.CompletionListener;
import work.ResultTask;

/** Reports how a topic call ended: kind 25 a subscription, 22 an unsubscription. */
public final class TopicCompletionListener implements CompletionListener {
    public final int kind;
    public final JsBridge bridge;

    public TopicCompletionListener(int kind, JsBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void onComplete(ResultTask task) {
        // Only 25 reads as subscribe; every other kind is logged as unsubscribe.
        String call = this.kind == 25 ? "subscribe" : "unsubscribe";
        if (task.isSuccessful()) {
            Log.d("FCM topic", call + " succeeded");
        } else {
            // The failure is logged with the task's exception; nothing is retried or reported to
            // the page.
            Log.w("FCM topic", call + " failed", task.getException());
        }
    }
}
