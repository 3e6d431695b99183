/*
 * Receives the completed token fetch and stores the token on the activity.
 */
package common;

import android.util.Log;

import kr.or.alvelio.hanbang.MainActivity;

import work.CompletionListener;
import work.ResultTask;

/** Kind 21: keeps the finished messaging token in pushToken, where getFcmPushToken reads it. */
public final class ActivityListener implements CompletionListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onComplete(ResultTask task) {
        if (task.isSuccessful()) {
            // The result is cast to String; on failure, pushToken keeps whatever value it had
            // before.
            this.activity.pushToken = (String) task.getResult();
        } else {
            Log.w("FCM 토큰", "Fetching the messaging token failed", task.getException());
        }
    }
}
